package registry

import android.content.Context

/**
 * A part of the analytics library, declared in the manifest and found by
 * com.gardenor.analytics.components.ComponentDiscoveryInitializer.
 */
interface Component {

    /** The key the component is stored under in [ComponentRegistry]. */
    val name: String

    val enabled: Boolean

    fun initialize(context: Context)
}
