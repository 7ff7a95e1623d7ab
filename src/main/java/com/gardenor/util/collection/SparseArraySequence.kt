/*
 * Exposes a SparseArray as a lazy Sequence of key-value pairs in index order, where each iterator
 * tracks its own index.
 */
package com.gardenor.util.collection

import android.util.SparseArray
import java.util.ConcurrentModificationException

private class SparseArraySequence<out T>(private val array: SparseArray<out T>) : Sequence<IntObjectPair<out T>> {
    override fun iterator(): Iterator<IntObjectPair<out T>> {
        return SparseArrayIterator()
    }

    private inner class SparseArrayIterator : Iterator<IntObjectPair<out T>> {
        private var index: Int = 0

        /**
         * Captured once when iteration starts. hasNext bounds the walk by this value, and next
         * throws ConcurrentModificationException if the array's size no longer matches it.
         */
        private val size: Int = array.size()

        override fun hasNext(): Boolean {
            return size > index
        }

        override fun next(): IntObjectPair<T> {
            if (array.size() != size) throw ConcurrentModificationException()
            val pair = array.keyAt(index) to array.valueAt(index)
            index++
            return pair
        }
    }
}
