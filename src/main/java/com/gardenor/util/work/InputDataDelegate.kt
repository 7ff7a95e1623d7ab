/*
 * Property delegate that reads a worker's input data, using the given name or else the property
 * name as the key. A missing key yields defaultValue, and the result is cast to T without a type
 * check.
 */
package com.gardenor.util.work

import androidx.work.ListenableWorker
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class InputDataDelegate<out T>(
    private val name: String? = null,
    private val defaultValue: T
) : ReadOnlyProperty<ListenableWorker, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ListenableWorker, property: KProperty<*>): T = thisRef.inputData
        .run { keyValueMap[name ?: property.name] ?: defaultValue } as T
}
