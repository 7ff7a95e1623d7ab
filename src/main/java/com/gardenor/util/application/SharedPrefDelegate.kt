package com.gardenor.util.application

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The key defaults to the property name, so renaming the property changes the stored key.
 */
internal abstract class SharedPrefDelegate<in R, T: Any>(
    contextProvider: (R) -> Context,
    private val prefFileName: String? = null,
    protected val key: String? = null,
    protected val defaultValue: T
) : ReadWriteProperty<R, T> {

    private var _contextProvider: ((R) -> Context)? = contextProvider

    private val contextProvider: (R) -> Context
        get() = _contextProvider!!

    @Volatile
    private var _prefs: Any? = UNITIALIZED_VALUE

    fun getPreferences(thisRef: R): SharedPreferences {
        // Fast path: once the volatile _prefs is set, later calls skip the lock.
        val _v = _prefs
        if (_v !== UNITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v as SharedPreferences
        }

        return synchronized(this) {
            val _v2 = _prefs
            // Re-check under the lock so that only one thread opens the preferences.
            if (_v2 !== UNITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return@synchronized _v2 as SharedPreferences
            }

            val context = contextProvider(thisRef)
            val typedValue = if (prefFileName == null) {
                PreferenceManager.getDefaultSharedPreferences(context) // Default preference file.
            } else {
                // A specified preference file.
                context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            }
            // After this, every call returns early, so clearing the provider below is safe and
            // drops its Context.
            _prefs = typedValue

            // Performs cleaning
            _contextProvider = null

            return@synchronized typedValue
        }
    }

    abstract fun getValue(preferences: SharedPreferences, key: String): T?

    override fun getValue(thisRef: R, property: KProperty<*>): T =
            getValue(getPreferences(thisRef), key ?: property.name) ?: defaultValue

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        with(getPreferences(thisRef).edit()) {
            putValue(this, key ?: property.name, value)
            // apply() saves asynchronously. The new value is visible in memory at once, but write
            // failures aren't reported.
            apply()
        }
    }

    abstract fun putValue(editor: SharedPreferences.Editor, key: String, value: T): SharedPreferences.Editor
}
