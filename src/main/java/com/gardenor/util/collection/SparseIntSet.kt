/*
 * Stores a set of ints as the keys of an Android SparseArray, pairing every key with one shared
 * marker object so that only membership matters. Additions, removals and lookups all go through
 * that map. Bulk operations loop over single-element calls, except when copying from another
 * SparseIntSet. Iteration walks the map's keys, which SparseArray keeps in ascending order.
 */
package com.gardenor.util.collection

import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.core.util.putAll

/**
 * A possibly memory-optimized SparseSet without values, with ints as keys.
 */
public class SparseIntSet(
        capacity: Int = 0
) : Set<Int> {

    /**
     * Keys are the set's elements, and values are always PRESENT and never read.
     */
    private val backingMap: SparseArray<Any?> = SparseArray(capacity)

    public override val size: Int
        get() = backingMap.size()

    /**
     * Capacity is presized to the source's element count before its map is copied in.
     */
    public constructor(set: SparseIntSet) : this(set.size) {
        backingMap.putAll(set.backingMap)
    }

    public constructor(iterable: Iterable<Int>) : this() {
        addAll(iterable)
    }

    public constructor(sequence: Sequence<Int>) : this() {
        addAll(sequence)
    }

    public constructor(array: IntArray) : this(array.size) {
        addAll(array)
    }

    public fun add(element: Int) {
        // Adding an element that is already present only overwrites its marker, so size stays the
        // same.
        backingMap.put(element, PRESENT)
    }

    public fun addAll(elements: Iterable<Int>) {
        // Another SparseIntSet is merged map-to-map, and any other iterable is added one element
        // at a time.
        when (elements) {
            is SparseIntSet -> backingMap.putAll(elements.backingMap)
            else -> for (element in elements) {
                add(element)
            }
        }
    }

    public fun addAll(elements: Sequence<Int>) {
        for (element in elements) {
            add(element)
        }
    }

    public fun addAll(elements: IntArray) {
        for (element in elements) {
            add(element)
        }
    }

    public fun clear() {
        backingMap.clear()
    }

    public fun remove(element: Int) {
        backingMap.remove(element)
    }

    public fun removeAll(elements: Iterable<Int>) {
        for (element in elements) {
            remove(element)
        }
    }

    public fun removeAll(elements: Sequence<Int>) {
        for (element in elements) {
            remove(element)
        }
    }

    public fun removeAll(elements: IntArray) {
        for (element in elements) {
            remove(element)
        }
    }

    /**
     * indexOfKey returns a negative index when the key is absent.
     */
    public override fun contains(element: Int): Boolean = backingMap.indexOfKey(element) >= 0

    /**
     * Returns true for empty input and stops at the first missing element.
     */
    public override fun containsAll(elements: Collection<Int>): Boolean {
        for (item in elements) {
            if (!contains(item)) return false
        }
        return true
    }

    public fun containsAll(elements: Iterable<Int>): Boolean {
        for (item in elements) {
            if (!contains(item)) return false
        }
        return true
    }

    public fun containsAll(elements: Sequence<Int>): Boolean {
        for (item in elements) {
            if (!contains(item)) return false
        }
        return true
    }

    public fun containsAll(elements: IntArray): Boolean {
        for (item in elements) {
            if (!contains(item)) return false
        }
        return true
    }

    public override fun isEmpty(): Boolean = backingMap.size() == 0

    public override fun iterator(): IntIterator = backingMap.keyIterator()

    /**
     * Builds a new set from a copy of this one, leaving the receiver unchanged.
     */
    public operator fun plus(
            elements: Sequence<Int>
    ): SparseIntSet = SparseIntSet(this).apply { addAll(elements) }

    companion object {
        // Placeholder value stored for every key
        private val PRESENT = Any()
    }

}
