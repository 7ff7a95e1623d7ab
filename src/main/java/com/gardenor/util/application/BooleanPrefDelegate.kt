/*
 * Boolean form of SharedPrefDelegate: reads use getBoolean with defaultValue as fallback, and
 * writes use putBoolean and return the editor.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class BooleanPrefDelegate<R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
) : SharedPrefDelegate<R, Boolean>(contextProvider, prefFileName, key, defaultValue) {

    /**
     * Wraps a fixed Context in a lambda that ignores the receiver, so every receiver uses that
     * same context.
     */
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: Boolean = false
    ) : this({ context }, prefFileName, key, defaultValue)

    override fun getValue(preferences: SharedPreferences, key: String): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Boolean): SharedPreferences.Editor =
        editor.putBoolean(key, value)

}
