/*
 * Stores an Int property in SharedPreferences by supplying only getInt and putInt;
 * SharedPrefDelegate handles file lookup, key choice and applying the edit.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

internal class IntPrefDelegate<in R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Int = 0
) : SharedPrefDelegate<R, Int>(
    contextProvider,
    prefFileName,
    key,
    defaultValue
) {

    /**
     * Captures one Context up front instead of deriving it from each owner object.
     */
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: Int = 0
    ) : this({ context }, prefFileName, key, defaultValue)

    /**
     * An absent key gives defaultValue directly, because getInt never returns null.
     */
    override fun getValue(preferences: SharedPreferences, key: String): Int =
        preferences.getInt(key, defaultValue)

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Int) =
        editor.putInt(key, value)
}
