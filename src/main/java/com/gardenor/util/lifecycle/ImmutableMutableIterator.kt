/*
 * Adapts a plain Iterator to MutableIterator, forwarding hasNext and next and rejecting remove.
 */
package com.gardenor.util.lifecycle

class ImmutableMutableIterator<T>(delegate: Iterator<T>) :
    MutableIterator<T>, Iterator<T> by delegate {

    override fun remove() =
        throw UnsupportedOperationException()
}
