/*
 * Makes a MutableMap that is also LiveData and publishes the backing map after each change made
 * through put, putAll, remove, clear or replace. update sets the value on the main thread and
 * posts it from other threads, handing observers the backing map instance itself.
 */
package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LiveData

class MutableLiveMap<K, V>(
    initValues: Map<K, V> = LinkedHashMap()
) : LiveData<Map<K, V>>(), MutableMap<K, V> {
    private val map: MutableMap<K, V>

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>

    override val keys: MutableSet<K>

    override val values: MutableCollection<V>

    init {
        // The copy keeps insertion order, and entries, keys and values below wrap views of this
        // copy, so they must be built after it is assigned.
        map = initValues.toMutableMap()
        update(map)

        entries = ImmutableMutableSet(map.entries)
        keys = ImmutableMutableSet(map.keys)
        values = ImmutableMutableCollection(map.values)
    }

    private fun asMutableMap(map: Map<K, V>): MutableMap<K, V> {
        @Suppress("UNCHECKED_CAST")
        return map as? MutableMap<K, V> ?: map.toMutableMap()
    }

    private fun update(map: Map<K, V>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = asMutableMap(map)
        } else {
            postValue(asMutableMap(map))
        }
    }

    // Runs the action on the backing map and notifies observers unless the action returned false
    private fun <R> doAndUpdate(action: (MutableMap<K, V>) -> R): R {
        val res = action(map)
        if (res !is Boolean || res) {
            update(map)
        }
        return res
    }

    override val size get() = map.size

    override fun containsKey(key: K) = map.containsKey(key)

    override fun containsValue(value: V) = map.containsValue(value)

    override fun get(key: K) = map[key]

    override fun isEmpty() = map.isEmpty()

    override fun clear() {
        map.clear()
        update(map)
    }

    override fun put(key: K, value: V): V? {
        // A new key gives a null result, which is not a Boolean, so that put still publishes.
        return doAndUpdate { it.put(key, value) }
    }

    override fun putAll(from: Map<out K, V>) {
        map.putAll(from)
        update(map)
    }

    override fun remove(key: K): V? {
        return doAndUpdate { it.remove(key) }
    }

    fun replace(map: Map<K, V>): Boolean {
        this.map.clear()
        this.map.putAll(map)
        update(this.map)
        return true
    }

    fun refresh() {
        update(map)
    }
}

fun <K, V> mutableLiveMapOf(
    vararg pairs: Pair<K, V>
): MutableLiveMap<K, V> {
    // toMap keeps the last value for a repeated key, so (1 to a, 1 to b) yields {1=b}.
    return MutableLiveMap(pairs.toMap())
}
