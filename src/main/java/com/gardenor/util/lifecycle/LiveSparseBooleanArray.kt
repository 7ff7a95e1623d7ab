/*
 * Wraps a SparseBooleanArray in LiveData so that observers are notified after each change made
 * through this class. Each mutating method first changes the private backing array and then calls
 * update, which sets the value directly on the main thread or posts it from any other thread. The
 * published value is the backing array instance itself, so observers also see any later changes to
 * it; only the constructor and clone copy entries.
 */
package com.gardenor.util.lifecycle

import android.os.Looper
import android.util.SparseBooleanArray
import androidx.core.util.putAll
import androidx.lifecycle.LiveData

class LiveSparseBooleanArray(initValues: SparseBooleanArray = SparseBooleanArray()) : LiveData<SparseBooleanArray>(), Cloneable {
    private val array: SparseBooleanArray

    /**
     * Copies initValues so that later changes to the caller's array do not reach this one, then
     * publishes the copy so observers have a value from the start.
     */
    init {
        array = SparseBooleanArray()
        array.putAll(initValues)
        update(array)
    }

    private fun update(array: SparseBooleanArray) {
        // myLooper is null on a thread without a looper, which also takes the postValue branch;
        // postValue delivers on the main thread later, and several posts before delivery keep only
        // the last.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = array
        } else {
            postValue(array)
        }
    }

    // Runs the action on the backing array and notifies observers unless the action returned false
    private fun <R> doAndUpdate(action: (SparseBooleanArray) -> R): R {
        val res = action(array)
        if (res !is Boolean || res) {
            update(array)
        }
        return res
    }

    /**
     * The constructor copies the entries, so the clone and this instance change independently.
     */
    public override fun clone() = LiveSparseBooleanArray(array)

    fun get(key: Int) = array.get(key)

    fun get(key: Int, valueIfNotFound: Boolean) = array.get(key, valueIfNotFound)

    fun delete(key: Int) {
        array.delete(key)
        update(array)
    }

    fun removeAt(index: Int) {
        array.removeAt(index)
        update(array)
    }

    fun put(key: Int, value: Boolean) {
        array.put(key, value)
        update(array)
    }

    fun putAll(other: SparseBooleanArray) {
        array.putAll(other)
        update(array)
    }

    fun set(key: Int, value: Boolean) = put(key, value)

    fun size() = array.size()

    fun keyAt(index: Int) = array.keyAt(index)

    fun valueAt(index: Int) = array.valueAt(index)

    fun setValueAt(index: Int, value: Boolean) {
        array.setValueAt(index, value)
        update(array)
    }

    fun indexOfKey(key: Int) = array.indexOfKey(key)

    fun containsKey(key: Int) = array.indexOfKey(key) >= 0

    fun containsValue(value: Boolean) = array.indexOfValue(value) >= 0

    fun indexOfValue(value: Boolean) = array.indexOfValue(value)

    fun append(key: Int, value: Boolean) {
        array.append(key, value)
        update(array)
    }

    fun clear() {
        array.clear()
        update(array)
    }

    operator fun contains(key: Int) = array.indexOfKey(key) >= 0

    val isEmpty get() = array.size() == 0

    val isNotEmpty get() = array.size() != 0

    /**
     * Stops at the first pair for which action returns true and reports true; an empty array or no
     * match gives false.
     */
    fun forEach(action: (key: Int, value: Boolean) -> Boolean): Boolean {
        for (i in 0 until array.size()) {
            if (action(array.keyAt(i), array.valueAt(i))) return true
        }
        return false
    }

    /**
     * Clears before copying so that keys absent from the new array are dropped, and notifies once
     * for the whole swap.
     */
    fun replace(array: SparseBooleanArray) {
        this.array.clear()
        this.array.putAll(array)
        update(this.array)
    }

    fun refresh() {
        update(array)
    }

    override fun toString(): String {
        return array.toString()
    }
}
