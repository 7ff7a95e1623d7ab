/*
 * Stores a Long property in SharedPreferences by supplying only getLong and putLong;
 * SharedPrefDelegate handles file lookup, key choice and applying the edit.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class LongPrefDelegate<in R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Long = 0L
) : SharedPrefDelegate<R, Long>(
    contextProvider,
    prefFileName,
    key,
    defaultValue
) {

    /**
     * Turns a fixed Context into a provider lambda that never reads its owner argument.
     */
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: Long = 0L
    ) : this({ context }, prefFileName, key, defaultValue)

    /**
     * A missing key returns defaultValue, because the primitive result is never null.
     */
    override fun getValue(preferences: SharedPreferences, key: String): Long =
        preferences.getLong(key, defaultValue)

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Long) =
        editor.putLong(key, value)
}
