/*
 * Memoizes creator results per key in an ArrayMap seeded from initialValues, and optionally locks
 * on that map for each lookup.
 */
package com.gardenor.util.collection

import androidx.collection.ArrayMap

class SimpleCache<K, V>(initialValues: Map<K, V> = emptyMap(), private val synchronized: Boolean = false, private val creator: (K) -> V) {

    private val map = ArrayMap<K, V>().apply { putAll(initialValues) }

    fun get(key: K): V {
        return if (synchronized) {
            synchronized(map) {
                internalGet(key)
            }
        } else {
            internalGet(key)
        }
    }

    private fun internalGet(key: K): V {
        val cached = map[key]
        if (cached != null) {
            return cached
        } else {
            val ret = creator(key)
            // Null results are not stored, so a key whose creator returns null runs creator again
            // on every get.
            if (ret != null) {
                map[key] = ret
            }
            return ret
        }
    }

}
