package com.gardenor.util.io

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException

private const val TAG = "FileSystem"

/**
 * Gets the number of available bytes on the given [path].
 *
 * @param path path to check
 * @return the number of available bytes
 */
fun Context.getUsableSpace(path: File): Long {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, allocatable bytes include space the system can free by clearing caches.
            // path.usableSpace is used when the service is absent.
            ContextCompat.getSystemService(this, StorageManager::class.java)?.let {
                it.getAllocatableBytes(it.getUuidForPath(path))
            } ?: path.usableSpace
        } else {
            path.usableSpace
        }
    } catch (ioe: IOException) {
        Log.w(TAG, "Unable to get usable space on device", ioe)
        // Failures report 0 bytes, as if the storage were full.
        0
    } catch (se: SecurityException) {
        Log.w(TAG, "Unable to get usable space on device", se)
        0
    }
}
