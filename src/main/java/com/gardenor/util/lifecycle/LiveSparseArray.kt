package com.gardenor.util.lifecycle

import android.os.Looper
import android.util.SparseArray
import androidx.core.util.putAll
import androidx.lifecycle.LiveData

/**
 * Data that can be observed and contains the last value set
 */
class LiveSparseArray<T>(initValues: SparseArray<T> = SparseArray()) :
    LiveData<SparseArray<T>>(), Cloneable {

    /**
     * Copies the mappings so later changes to initValues are not reflected here.
     */
    private val array = SparseArray<T>().apply {
        putAll(initValues)
    }

    init {
        // Observers get the initial contents as the first value.
        update(array)
    }

    /**
     * The same backing array instance is always emitted, so observers hold a live reference that
     * later mutations change.
     */
    private fun update(array: SparseArray<T> = this.array) {
        // On the main thread the value is set at once. From other threads it is posted and applied
        // later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.value = array
        } else {
            postValue(array)
        }
    }

    private inline fun <R> doAndUpdate(action: SparseArray<T>.() -> R): R {
        val result = array.action()
        // A false Boolean result skips notification. Any other result, including Unit, triggers an
        // update.
        if (result !is Boolean || result) {
            this.update(array)
        }
        return result
    }

    /**
     * Copies the current mappings into a new instance that notifies independently.
     */
    public override fun clone(): LiveSparseArray<T> =
        LiveSparseArray(array)

    /**
     * Gets the Object mapped from the specified key, or `null` if no such mapping has been made.
     */
    operator fun get(key: Int): T? =
        array[key]

    /**
     * Gets the Object mapped from the specified key, or the specified Object if no such mapping has been made.
     */
    operator fun get(key: Int, valueIfNotFound: T): T? =
        array.get(key, valueIfNotFound)

    fun delete(key: Int) =
        doAndUpdate { delete(key) }

    /**
     * Alias for [delete]
     */
    fun remove(key: Int) =
        doAndUpdate { remove(key) }

    fun removeAt(index: Int) =
        doAndUpdate { removeAt(index) }

    fun removeAtRange(index: Int, size: Int) =
        doAndUpdate { removeAtRange(index, size) }

    fun put(key: Int, value: T) =
        doAndUpdate { put(key, value) }

    fun putAll(other: SparseArray<T>) =
        doAndUpdate { this.putAll(other) }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there was one.
     */
    operator fun set(key: Int, value: T) =
        put(key, value)

    fun size(): Int =
        array.size()

    fun keyAt(index: Int): Int =
        array.keyAt(index)

    fun valueAt(index: Int): T =
        array.valueAt(index)

    fun setValueAt(index: Int, value: T) =
        doAndUpdate { setValueAt(index, value) }

    fun indexOfKey(key: Int): Int =
        array.indexOfKey(key)

    fun indexOfValue(value: T): Int =
        array.indexOfValue(value)

    /**
     * Adds a mapping from the specified key to the specified value.
     */
    fun append(key: Int, value: T) =
        doAndUpdate { append(key, value) }


    fun clear() =
        doAndUpdate { clear() }

    /**
     * indexOfKey returns a negative index when the key is absent.
     */
    fun contains(key: Int): Boolean =
        array.indexOfKey(key) >= 0

    fun containsKey(key: Int): Boolean =
        array.indexOfKey(key) >= 0

    fun containsValue(value: T): Boolean =
        array.indexOfValue(value) >= 0

    val isEmpty: Boolean
        get() = array.size() == 0

    val isNotEmpty: Boolean
        get() = array.size() != 0

    fun forEach(action: (key: Int, value: T) -> Boolean): Boolean =
        array.run {
            var i = 0
            val size = size()
            while (i < size) {
                if (action(keyAt(i), valueAt(i))) return@run true
                i++
            }
            return@run false
        }

    /**
     * Clearing and refilling is applied before a single notification.
     */
    fun replace(array: SparseArray<T>) = doAndUpdate {
        clear()
        putAll(array)
    }

    /**
     * Re-emits the unchanged array to notify observers.
     */
    fun refresh() = update()

    override fun toString() = array.toString()
}
