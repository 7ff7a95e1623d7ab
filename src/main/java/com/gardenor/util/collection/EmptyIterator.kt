/*
 * An iterator with no elements: hasNext is false and next always throws.
 */
package com.gardenor.util.collection

import java.util.NoSuchElementException

internal object EmptyIterator : Iterator<Nothing> {
    override fun hasNext(): Boolean = false

    override fun next() = throw NoSuchElementException()
}
