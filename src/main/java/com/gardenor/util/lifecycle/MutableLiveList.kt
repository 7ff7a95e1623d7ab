/*
 * Exposes a MutableList that is also LiveData and publishes the list to observers after changes
 * made through its mutators. Each mutator calls the backing list and then update, directly on the
 * main thread or through postValue elsewhere; mutators that return a Boolean publish only when
 * they report a change. Because the backing list is already mutable, update publishes that same
 * instance rather than a copy. Iterators are handed out wrapped, not as the backing list's own.
 */
package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LiveData
import com.gardenor.util.collection.asCollection

class MutableLiveList<T>(
    initValues: Collection<T> = arrayListOf()
) : LiveData<List<T>>(), MutableList<T> {
    private val list: MutableList<T>

    init {
        // toMutableList copies initValues, so the caller's collection is never changed through
        // this list.
        list = initValues.toMutableList()
        update(list)
    }

    private fun asMutableList(collection: Collection<T>): MutableList<T> {
        // A MutableList is passed through as it is; any other collection is copied.
        return collection as? MutableList<T> ?: collection.toMutableList()
    }

    private fun update(list: List<T>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = asMutableList(list)
        } else {
            postValue(asMutableList(list))
        }
    }

    // Runs the action on the backing list and notifies observers unless the action returned false
    private fun <R> doAndUpdate(action: (MutableList<T>) -> R): R {
        val res = action(list)
        // Any non-Boolean result, including null or an element returned by removeAt, triggers an
        // update; only a Boolean false skips it.
        if (res !is Boolean || res) {
            update(list)
        }
        return res
    }

    override val size get() = list.size

    override fun contains(element: T) = list.contains(element)

    override fun containsAll(elements: Collection<T>) = list.containsAll(elements)

    override fun get(index: Int) = list[index]

    override fun indexOf(element: T) = list.indexOf(element)

    override fun isEmpty() = list.isEmpty()

    override fun iterator(): MutableIterator<T> =
        ImmutableMutableIterator(list.iterator())

    override fun lastIndexOf(element: T) = list.lastIndexOf(element)

    override fun add(element: T): Boolean = list.add(element).also {
        if (it) update(list)
    }

    override fun add(index: Int, element: T) {
        list.add(index, element)
        update(list)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return list.addAll(index, elements).also {
            if (it) {
                update(list)
            }
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return list.addAll(elements).also {
            if (it) {
                update(list)
            }
        }
    }

    /**
     * Notifies observers even when the list was already empty.
     */
    override fun clear() {
        list.clear()
        update(list)
    }

    override fun listIterator(): MutableListIterator<T> {
        return NonModifiableListIterator(list.listIterator())
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return NonModifiableListIterator(list.listIterator(index))
    }

    override fun remove(element: T): Boolean {
        return list.remove(element).also {
            if (it) {
                update(list)
            }
        }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return list.removeAll(elements).also {
            if (it) {
                update(list)
            }
        }
    }

    override fun removeAt(index: Int): T {
        return doAndUpdate { it.removeAt(index) }
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return list.retainAll(elements).also {
            if (it) {
                update(list)
            }
        }
    }

    override fun set(index: Int, element: T): T {
        return doAndUpdate { it.set(index, element) }
    }

    /**
     * Builds a separate live list from a copy of the range, so changes to it do not reach this
     * list or its observers.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableLiveList<T> =
        MutableLiveList(list.subList(fromIndex, toIndex))

    /**
     * Always returns true, even when both lists were empty, and notifies once for the whole swap.
     */
    fun replace(list: List<T>): Boolean {
        this.list.clear()
        this.list.addAll(list)
        update(this.list)
        return true
    }

    fun refresh() {
        update(list)
    }
}

fun <T> mutableLiveListOf(vararg elements: T) = MutableLiveList(elements.asCollection())
