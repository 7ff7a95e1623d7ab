/*
 * Exposes a SparseLongArray as a lazy sequence of int-key/long-value pairs in index order, where
 * each iterator stops at the size it saw when it was created.
 */
package com.gardenor.util.collection

import android.util.SparseLongArray

private class SparseLongArraySequence(private val array: SparseLongArray) : Sequence<IntLongPair> {
    override fun iterator(): Iterator<IntLongPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntLongPair> {
        private val size = array.size()
        private var index = 0

        override fun hasNext(): Boolean = size > index

        override fun next(): IntLongPair {
            // Fail fast if the array changed size while iterating
            check(array.size() == size) { throw ConcurrentModificationException() }

            // Reads the entry at the current index, then advances so the next call reads the
            // following slot.
            return (array.keyAt(index) to array.valueAt(index)).also {
                index++
            }
        }
    }
}
