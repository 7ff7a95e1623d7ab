/*
 * Stores a Float property in SharedPreferences by giving SharedPrefDelegate the typed read and
 * write, while the base class resolves the file, picks the key and applies edits.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class FloatPrefDelegate<in R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Float = 0f
) : SharedPrefDelegate<R, Float>(
    contextProvider,
    prefFileName,
    key,
    defaultValue
) {

    /**
     * Wraps a fixed Context in a lambda that ignores the owner, so one delegate works for any
     * owner type.
     */
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: Float = 0f
    ) : this({ context }, prefFileName, key, defaultValue)

    /**
     * getFloat returns a primitive, so an absent key yields defaultValue here rather than null.
     */
    override fun getValue(preferences: SharedPreferences, key: String): Float =
        preferences.getFloat(key, defaultValue)

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Float) =
        editor.putFloat(key, value)
}
