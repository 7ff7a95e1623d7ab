package com.gardenor.util.io

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import java.io.File
import java.io.IOException

private const val TAG = "FileUtil"

private const val SHARE_DIR_NAME = "share"
const val FILE_PROVIDER_AUTH_SUFFIX = ".fileprovider"

/**
 * Recursively deletes a file, even if it's a directory.
 *
 * @param deleteRoot [Boolean] true to delete file, false to delete only files inside.
 */
@JvmOverloads
fun File.deleteRecursively(deleteRoot: Boolean = true) {
    if (exists()) {
        // Bottom-up order deletes children before their directory, which must be empty to go. With
        // deleteRoot false the root is kept. Failed deletes are ignored.
        walkBottomUp()
            .filter { it != this || deleteRoot }
            .forEach(File::delete)
    }
}

/**
 * Sums the [Long] values returned by [selector] for each element of the sequence.
 */
private inline fun <T> Sequence<T>.sumByLong(selector: (T) -> Long): Long {
    // Sizes are summed as Long because totals of large trees can exceed Int.
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

/**
 * Computes the size of a file or a directory.
 *
 * @return [Long] The size in bytes.
 */
@JvmName("computeSize")
fun File.totalSize() = walk().sumByLong { if (it.isFile) it.length() else 0 }

/**
 * Checks if a [File] is a parent of another [File]
 *
 * @return [Boolean] true is current file is a parent of the given [file], false otherwise.
 */
fun File.isParent(file: File): Boolean {
    // Only a directory can be a parent. Checking starts at the file's parent, so a file is never
    // its own parent. Paths are compared as written, so relative and absolute forms of one
    // directory do not match.
    if (isDirectory) {
        var parent: File? = file.parentFile
        while (parent != null) {
            if (parent == this) {
                return true
            }
            parent = parent.parentFile
        }
    }
    return false
}

/**
 * Gets the [File]'s Uri built by a FileProvider if a File's parent is a share
 * directory or null if the file cannot be managed by a FileProvider - basically
 * not one of the paths defined inside <tt>provider_paths.xml</tt> -
 *
 * @param toShare File to check.
 * @param copyToRightDir [Boolean] provided file into Uri built by a FileProvider using copy, works
 * only if provided file is not contained into share directory,
 * see [FileProvider].
 *
 * @return [Uri] built by a FileProvider or null if a File's is not contained into a share directory.
 */
@JvmOverloads
fun Context.getShareUri(toShare: File, copyToRightDir: Boolean = true): Uri? {
    // Null when no share directory can be obtained.
    return getShareDir()?.let { shareDir ->
        val isParent = shareDir.isParent(toShare)
        if (copyToRightDir) {
            try {
                // The copy overwrites any same-named file already in the share directory.
                val out = File(shareDir, toShare.name)
                if (out.canonicalFile != toShare.canonicalFile) toShare.copyTo(out, true)
                // The authority is the package name plus ".fileprovider".
                FileProvider.getUriForFile(this, packageName + FILE_PROVIDER_AUTH_SUFFIX, out)
            } catch (exception: IOException) {
                Log.w(TAG, "Unable to copy file to share directory", exception)
                // A failed copy yields null, like any file that cannot be shared.
                null
            }
        } else {
            // Without copying, only files below the share directory get a URI.
            if (isParent) FileProvider.getUriForFile(this, packageName + FILE_PROVIDER_AUTH_SUFFIX, toShare) else null
        }
    }
}

/**
 * Gets the share directory, created on mounted external files storage or in internal files otherwise.
 *
 * @return the share directory or null if it cannot be created.
 */
fun Context.getShareDir(): File? {
    // External files are used only when the directory exists and is mounted. Otherwise internal
    // filesDir is used.
    val rootDir = getExternalFilesDir(null)?.takeIf {
        it.exists() && EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED
    } ?: filesDir
    return File(rootDir, SHARE_DIR_NAME).also { dir ->
        if (!dir.exists() && !dir.mkdirs()) {
            // Null when the directory is missing and cannot be created.
            return null
        }
    }
}
