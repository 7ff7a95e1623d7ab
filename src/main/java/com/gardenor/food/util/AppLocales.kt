package com.gardenor.food.util

import java.util.Locale

/**
 * The app's content is in Brazilian Portuguese, whatever the device's language.
 */
object AppLocales {
    val locale: Locale = Locale("pt", "BR")
}
