package com.gardenor.util.collection

import android.util.SparseIntArray

/** A SparseIntArray holding [pairs], keys to values. */
fun sparseIntArrayOf(vararg pairs: Pair<Int, Int>): SparseIntArray =
    SparseIntArray(pairs.size).apply { pairs.forEach { (key, value) -> put(key, value) } }
