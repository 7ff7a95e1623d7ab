package com.gardenor.food.util

import android.content.res.Configuration

object ConfigurationUtils {
    /**
     * Overrides for the application's context: the app's own locale.
     */
    val defaultConfiguration: Configuration
        get() = Configuration().apply { setLocale(AppLocales.locale) }
}
