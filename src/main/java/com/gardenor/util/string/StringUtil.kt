/*
 * String helpers for counting substrings, null-tolerant capitalizing, null-tolerant char lookup
 * and stripping diacritics.
 */
@file:JvmName("StringUtil")

package com.gardenor.util.string

import java.text.Normalizer
import kotlin.text.capitalize as capitalizeFirst

fun String.countOccurence(other: String): Int {
    return when {
        isNotEmpty() && other.isNotEmpty() -> {
            // Counts non-overlapping matches: "banana" with "an" drops to "ba", so (6 - 2) / 2 =
            // 2.
            val replaceAcc = replace(other, "")
            (length - replaceAcc.length) / other.length
        }
        else -> 0
    }
}

fun String?.capitalize(): String? {
    return this?.capitalizeFirst()
}

operator fun CharSequence?.contains(other: Char): Boolean {
    return this?.contains(char = other) == true
}

private val DIACRITIC_PATTERN = Regex("\\p{InCombiningDiacriticalMarks}+")

fun String.deemphasize(): String {
    // NFD splits an accented letter into its base plus combining marks, which the pattern deletes,
    // so "é" becomes "e".
    val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    return DIACRITIC_PATTERN.replace(nfdNormalizedString, "")
}
