/*
 * Supplies the String? read and write steps for SharedPrefDelegate, passing the context source,
 * file name, key and default straight through. The secondary constructor wraps a fixed Context in
 * a lambda, so that Context stays referenced by the delegate.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

/**
 * [SharedPrefDelegate] for [String]s
 */
internal class StringPrefDelegate<in R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: String? = null
) : SharedPrefDelegate<R, String?>(
    contextProvider = contextProvider,
    prefFileName = prefFileName,
    key = key,
    defaultValue = defaultValue,
){
    /**
     * Constructor for using a [Context], which is then held by the delegate.
     */
    @Suppress("DEPRECATION")
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: String? = null
    ): this(
        contextProvider = { context },
        prefFileName = prefFileName,
        key = key,
        defaultValue = defaultValue,
    )
    /**
     * A missing key yields defaultValue, which may itself be null.
     */
    override fun getValue(preferences: SharedPreferences, key: String): String? = preferences.getString(key, defaultValue)
    /**
     * Passing a null value removes the key, and the returned editor lets the caller chain further
     * changes before applying them.
     */
    override fun putValue(editor: SharedPreferences.Editor, key: String, value: String?): SharedPreferences.Editor = editor.putString(key, value)
}
