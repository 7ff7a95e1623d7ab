/*
 * Stands in for one class of the served Store4 4.0.5 jar, StoreDefaults (the store builder's
 * default memory policy). The jar's copy builds its 24-hour cache lifetime with Duration.hours(Int),
 * which the Kotlin standard library of this build no longer has, so every StoreBuilder failed at
 * run time. The same defaults, built with today's Duration API; the rest of Store4 is the jar's.
 */
package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
internal object StoreDefaults {
    val cacheTTL: Duration = 24.hours

    val cacheSize: Long = 100

    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
