package ixtalio

import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMultimap

/**
 * Helpers for the combined values of boolean flows and for multimaps read from or written to JSON.
 */
object BooleanArrays {

    /** Whether any of the latest values is true. */
    @JvmStatic
    fun anyTrue(values: Array<Boolean>): Boolean = values.any { it }

    /** A multimap holding each key with its list of values, in the map's order. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <K, V> fromMap(map: Map<String, List<String>>): ImmutableMultimap<K, V> =
        ImmutableListMultimap.builder<K, V>().apply {
            map.forEach { (key, values) -> putAll(key as K, values as List<V>) }
        }.build()

    /** Each key of the multimap with the list of its values, as text. */
    @JvmStatic
    fun toMap(multimap: ImmutableMultimap<*, *>): Map<String, List<String>> =
        multimap.asMap().entries.associate { (key, values) -> key.toString() to values.map { it.toString() } }
}
