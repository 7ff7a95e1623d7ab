/*
 * Fills a map one key at a time. On a miss it calls creator with the Context and stores any
 * non-null result. When synchronized is true, each lookup, including creation, runs under the
 * map's lock.
 */
package com.gardenor.util.collection

import android.content.Context
import androidx.collection.ArrayMap

class ContextualSimpleCache<K, V>(initialValues: Map<K, V> = emptyMap(),
                                  private val synchronized: Boolean = false,
                                  private val creator: (Context, K) -> V) {

    private val map = ArrayMap<K, V>().apply {
        putAll(initialValues)
    }

    operator fun get(context: Context, key: K) = if (synchronized) {
        synchronized(map) {
            internalGet(context, key)
        }
    } else {
        internalGet(context, key)
    }

    /**
     * A null result is not stored, so creator is called again on every later request for that key.
     */
    private fun internalGet(context: Context, key: K) = map[key]
            ?: creator(context, key)?.also {
                map[key] = it
            }
}
