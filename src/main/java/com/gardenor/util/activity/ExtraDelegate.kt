package com.gardenor.util.activity

import android.app.Activity

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A missing extra yields null even for a non-null T, because the erased cast checks nothing.
 */
internal class ExtraDelegate<T>(private val name: String? = null) : ReadOnlyProperty<Activity, T> {

    // Reads the intent extra named after the property unless an explicit name was given
    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        @Suppress("UNCHECKED_CAST") (thisRef.intent?.extras?.get(name ?: property.name) as? T) as T
}
