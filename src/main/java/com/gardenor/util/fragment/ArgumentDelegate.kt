package com.gardenor.util.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Class used with type delegation to easily get a Fragment argument field
 */
internal class ArgumentDelegate<T : Any>(private val name: String? = null) : ReadOnlyProperty<Fragment, T?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        // The key defaults to the property name.
        val key = name ?: property.name
        // A missing arguments bundle or key yields null.
        return thisRef.arguments?.get(key) as? T
    }
}
