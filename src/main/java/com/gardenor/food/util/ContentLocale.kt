package com.gardenor.food.util

import java.text.Normalizer
import java.util.Locale

/** The language of the app's content (its recipes, their filter values). */
val DEFAULT_LOCALE: Locale = Locale.FRANCE

private val MARKS = Regex("\\p{M}+")

/** This text in lower case without its accents, as the search's filter values are written. */
fun String.normalize(): String =
    MARKS.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "").lowercase(DEFAULT_LOCALE)
