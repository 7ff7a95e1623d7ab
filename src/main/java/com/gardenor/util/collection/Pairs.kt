package com.gardenor.util.collection

/**
 * Key and value of one entry of a sparse array, as the sparse array sequences yield them.
 */
typealias IntObjectPair<T> = Pair<Int, T>

typealias LongObjectPair<T> = Pair<Long, T>

typealias IntPair = Pair<Int, Int>

typealias IntLongPair = Pair<Int, Long>
