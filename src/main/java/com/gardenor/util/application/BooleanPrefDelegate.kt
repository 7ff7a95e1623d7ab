package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

/**
 * contextProvider gets the Context from the delegate's receiver.
 */
internal class BooleanPrefDelegate<R>(
    contextProvider: R.() -> Context,
    prefFileName: String? = null,
    key: String? = null,
    defaultValue: Boolean = false
) : SharedPrefDelegate<R, Boolean>(contextProvider, prefFileName, key, defaultValue) {

    /**
     * Wraps a fixed context, ignoring the receiver.
     */
    constructor(
        context: Context,
        prefFileName: String? = null,
        key: String? = null,
        defaultValue: Boolean = false
    ) : this({ context }, prefFileName, key, defaultValue)

    /**
     * Returns defaultValue when the key is absent.
     */
    override fun SharedPreferences.getValue(key: String): Boolean =
        getBoolean(key, defaultValue)

    override fun SharedPreferences.Editor.putValue(key: String, value: Boolean): SharedPreferences.Editor =
        putBoolean(key, value)

}
