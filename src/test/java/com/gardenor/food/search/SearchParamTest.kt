/*
 * Checks that SearchParam.fromMapEntry turns a raw key and its values into a typed param. Also
 * checks that params merge only under the same key, and that a merged param reads back equal after
 * a round trip through a Parcel.
 */
package com.gardenor.food.search

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchParamTest {

    /**
     * Builds the single map entry that fromMapEntry takes, keeping the values in order.
     */
    private fun entry(key: String, vararg values: String): Map.Entry<String, Collection<String>> =
        mapOf(key to values.toList()).entries.first()

    @Test
    fun rawParamsBecomeTypedParamsByTheirKey() {
        // Query keeps only the first value. Multi-value keys such as difficulty collapse
        // duplicates into a set.
        assertEquals(SearchParam.Query("tarte"), SearchParam.fromMapEntry(entry("q", "tarte", "ignored")))
        assertEquals(SearchParam.Difficulty(setOf("1", "2")), SearchParam.fromMapEntry(entry("difficulty", "1", "2", "1")))
        assertEquals(SearchParam.HasVideo(true), SearchParam.fromMapEntry(entry("hasVideo", "true")))
        // An unknown key, or a known single-value key without a value, keeps the raw values.
        assertEquals(SearchParam.Unknown("color", setOf("red")), SearchParam.fromMapEntry(entry("color", "red")))
        assertEquals(SearchParam.Unknown("q", emptySet()), SearchParam.fromMapEntry(entry("q")))
    }

    @Test
    fun paramsMergeOnlyUnderTheSameKeyAndSurviveAParcel() {
        // Merging takes the union of the value sets: {15} with {30, 15} gives {15, 30}.
        val merged = SearchParam.Time(setOf("15")).merge(SearchParam.Time(setOf("30", "15")))
        assertEquals(SearchParam.Time(setOf("15", "30")), merged)
        assertTrue(runCatching { SearchParam.Time(setOf("15")).merge(SearchParam.Cost(setOf("1"))) }.isFailure)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(merged, 0)
        // The write leaves the position at the end, so the parcel is rewound to 0 before reading.
        parcel.setDataPosition(0)
        assertEquals(merged, parcel.readParcelable<SearchParam>(SearchParam::class.java.classLoader))
        parcel.recycle()
    }
}
