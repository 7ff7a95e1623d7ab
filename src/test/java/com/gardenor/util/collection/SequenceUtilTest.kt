/*
 * Checks that toIntArray keeps the order of a sequence that can be iterated only once.
 */
package com.gardenor.util.collection

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SequenceUtilTest {

    @Test
    fun aSequenceReadableOnceBecomesItsArray() {
        assertArrayEquals(intArrayOf(3, 1, 2), listOf(3, 1, 2).iterator().asSequence().toIntArray())
    }
}
