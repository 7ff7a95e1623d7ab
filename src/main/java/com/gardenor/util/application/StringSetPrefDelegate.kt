/*
 * Supplies the Set<String> read and write steps for SharedPrefDelegate, using an empty set as the
 * default unless another is given. As in the String delegate, the secondary constructor captures a
 * fixed Context in a lambda that lasts as long as the delegate.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

/**
 * [SharedPrefDelegate] for [Set]s of [String]s
 */
internal class StringSetPrefDelegate<R>(
    contextProvider: (R) -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Set<String> = emptySet<String>()
) : SharedPrefDelegate<R, Set<String>>(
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
        defaultValue: Set<String> = emptySet<String>()
    ): this(
        contextProvider = { context },
        prefFileName = prefFileName,
        key = key,
        defaultValue = defaultValue,
    )
    /**
     * A missing key yields defaultValue, and the elvis turns a null from the platform call into an
     * empty set, so callers never receive null.
     */
    override fun getValue(preferences: SharedPreferences, key: String): Set<String> = preferences.getStringSet(key, defaultValue) ?: emptySet()
    /**
     * Returns the editor so the caller can chain further changes and apply them.
     */
    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Set<String>): SharedPreferences.Editor = editor.putStringSet(key, value)
}
