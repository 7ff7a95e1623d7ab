package com.gardenor.food.article.list.all

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Plain JVM, so that this class is the first to touch the filters whatever ran before in the fork. */
class QuickFilterTest {

    @Test
    fun aFilterReadBeforeTheListLeavesTheListAndOtherWhole() {
        // The articles tab reads a filter's categories before any list of chips is built.
        val tips = QuickFilter.Tips.categoryIds.values
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6), QuickFilter.ALL_FILTERS.map { it.order }.toList())
        assertTrue(QuickFilter.Other.categoryIds.values.containsAll(tips.map { "-$it" }))
    }
}
