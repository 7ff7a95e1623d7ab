/*
 * Wraps a ListIterator as a MutableListIterator. Reads and moves pass to the delegate, while add,
 * remove and set throw UnsupportedOperationException, so holders can walk the list but not change
 * it.
 */
package com.gardenor.util.lifecycle

internal class NonModifiableListIterator<T> constructor(private val delegate: ListIterator<T>) : MutableListIterator<T> {
    override fun add(element: T) = throw UnsupportedOperationException()
    override fun remove() = throw UnsupportedOperationException()
    override fun set(element: T) = throw UnsupportedOperationException()

    override fun hasNext() = delegate.hasNext()
    override fun hasPrevious() = delegate.hasPrevious()
    override fun next() = delegate.next()
    override fun nextIndex() = delegate.nextIndex()
    override fun previous() = delegate.previous()
    override fun previousIndex() = delegate.previousIndex()
}
