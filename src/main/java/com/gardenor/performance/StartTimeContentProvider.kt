/*
 * Records two SystemClock.uptimeMillis start timestamps: one when the companion object is
 * initialized on class load, and one when the system calls onCreate on the provider. Every data
 * operation throws, so the provider acts only as a timing hook.
 */
package com.gardenor.performance

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock

class StartTimeContentProvider : ContentProvider() {
    companion object {
        /**
         * Taken once, when the class is first loaded. Because it uses the same clock as
         * providerStartTime, the two values can be subtracted.
         */
        val classLoadTime = SystemClock.uptimeMillis()
        /**
         * Stays 0 until onCreate runs, and only this class can write it.
         */
        var providerStartTime: Long = 0L
            private set
    }

    override fun onCreate(): Boolean {
        providerStartTime = SystemClock.uptimeMillis()
        return true
    }

    //
    // Not used functions
    //
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        error("Not allowed")

    /**
     * error throws IllegalStateException, so any caller of these overrides fails at once.
     */
    override fun getType(uri: Uri): String? =
        error("Not allowed")

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        error("Not allowed")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        error("Not allowed")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        error("Not allowed")

}
