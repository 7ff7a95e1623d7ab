package analytics.hits

import analytics.components.ComponentRegistrar

import com.gardenor.analytics.components.LoggingComponent
import com.gardenor.analytics.logging.Hit

/**
 * Only LoggingComponent entries receive the hit, in registry order.
 */
internal object HitDispatcher {
    @tw.a_2
    fun dispatch(hit: Hit) {
        ComponentRegistrar.components
            .filterIsInstance<LoggingComponent>()
            .forEach {
                // If one component throws here, the components after it do not get the hit.
                it.log(hit)
            }
    }
}
