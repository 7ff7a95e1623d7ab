package com.gardenor.util.collection

import kotlin.ranges.IntRange

/** Creates an [IntArray] containing the values in this range. */
public fun IntRange.toIntArray(): IntArray {
    if (isEmpty()) return intArrayOf()
    if (first == last) return intArrayOf(first)
    // For 3..5 this gives [3, 4, 5], sized last - first + 1.
    return IntArray(last - first + 1) { first + it }
}
