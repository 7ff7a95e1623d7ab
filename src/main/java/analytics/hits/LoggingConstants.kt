package analytics.hits

import registry.ComponentRegistry

import com.gardenor.analytics.logging.BaseLoggingComponent

internal object LoggingConstants {
    @JvmField
    val baseLogging = lazy {
        // Looked up on first access. The cast throws if the name is absent or bound to another
        // type.
        ComponentRegistry.components["BaseLogging"] as BaseLoggingComponent
    }

    // Marker for an element that has not been decoded yet.
    val UNINITIALIZED = Any()
}
