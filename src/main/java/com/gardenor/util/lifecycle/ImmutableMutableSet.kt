/*
 * Wraps a read-only Set as a MutableSet: size and membership come from the delegate, while add,
 * remove, clear and the bulk operations throw UnsupportedOperationException.
 */
package com.gardenor.util.lifecycle

internal class ImmutableMutableSet<T>(private val delegate: Set<T>) : MutableSet<T>, Set<T> by delegate {

    override fun add(element: T) =
        throw UnsupportedOperationException()

    override fun addAll(elements: Collection<T>) =
        throw UnsupportedOperationException()

    override fun clear() =
        throw UnsupportedOperationException()

    /**
     * Iterator removal is blocked too, via ImmutableMutableIterator.
     */
    override fun iterator(): MutableIterator<T> =
        ImmutableMutableIterator(delegate.iterator())

    override fun remove(element: T): Boolean =
        throw UnsupportedOperationException()

    override fun removeAll(elements: Collection<T>): Boolean =
        throw UnsupportedOperationException()

    override fun retainAll(elements: Collection<T>): Boolean =
        throw UnsupportedOperationException()
}
