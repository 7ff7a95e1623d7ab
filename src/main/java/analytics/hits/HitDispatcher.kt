/*
 * Sends a hit to each registered component that is a LoggingComponent. Other components are
 * skipped, and with none registered nothing happens.
 */
package analytics.hits

import registry.ComponentRegistry

import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.Hit

internal object HitDispatcher {
    @JvmStatic
    fun dispatch(hit: Hit) {
        ComponentRegistry.components.values
            .filterIsInstance<LoggingComponent>()
            .forEach {
                it.log(hit)
            }
    }
}
