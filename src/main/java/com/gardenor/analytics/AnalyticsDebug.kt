package com.gardenor.analytics

/**
 * Set by AnalyticsInitializer: while on, every hit is also forwarded to the logging components.
 */
object AnalyticsDebug {
    @Volatile
    @JvmField
    var enabled = false
}
