package com.gardenor.food.util

/** Names as the screens show them. */
object StringNormalizer {
    private val SPACES = Regex("\\s+")

    /** [text] trimmed, with each run of spaces made one; null when there is no text. */
    fun normalize(text: String?): String? =
        text?.trim()?.replace(SPACES, " ")?.takeIf { it.isNotEmpty() }
}
