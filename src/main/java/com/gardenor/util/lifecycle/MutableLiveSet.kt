/*
 * Keeps a private backing set and publishes it as the LiveData value. Reads go straight to that
 * set, while mutations run through doAndUpdate, which applies the change and then calls update to
 * set the value on the main thread or post it otherwise.
 */
package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LiveData

class MutableLiveSet<T> constructor(initValues: Collection<T> = LinkedHashSet<T>()) : LiveData<Set<T>>(), MutableSet<T> {

    /**
     * Copied from initValues, so later changes to the caller's collection are not seen here.
     */
    private val set = initValues.toMutableSet()

    override val size get() = set.size

    /**
     * The backing set is already mutable, so the cast returns that same object and observers
     * receive it rather than a copy.
     */
    private fun <E> asMutableSet(collection: Collection<E>) =
            collection as? MutableSet<E>
                    ?: collection.toMutableSet()

    init {
        update(set)
    }

    /** Sets the value directly on the main thread, posts it otherwise. */
    private fun update(set: Set<T> = this.set) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = asMutableSet(set)
        } else {
            postValue(asMutableSet(set))
        }
    }

    /** Runs [action] on the backing set and notifies observers unless it returned `false`. */
    private inline fun <R> doAndUpdate(action: (MutableSet<T>) -> R): R {
        val r = action(set)
        // Only a Boolean false skips notifying: re-adding a present element stays silent, but
        // clear returns Unit and always notifies.
        if (r != false) {
            update(set)
        }
        return r
    }

    override fun contains(element: T) = set.contains(element)

    override fun containsAll(elements: Collection<T>) = set.containsAll(elements)

    override fun isEmpty() = set.isEmpty()

    override fun iterator() = ImmutableMutableIterator(set.iterator())

    override fun add(element: T) = doAndUpdate { it.add(element) }

    override fun addAll(elements: Collection<T>) = doAndUpdate { it.addAll(elements) }

    override fun clear() = doAndUpdate { it.clear() }

    override fun remove(element: T) = doAndUpdate { it.remove(element) }

    override fun removeAll(elements: Collection<T>) = doAndUpdate { it.removeAll(elements) }

    override fun retainAll(elements: Collection<T>) = doAndUpdate { it.retainAll(elements) }

    fun replace(set: Set<T>) = doAndUpdate {
        it.clear()
        it.addAll(set)
        true
    }

    fun refresh() = update()
}
