/*
 * Runs at app startup through AndroidX App Startup. It sets the analytics debug flag from
 * resources, then initializes each component held in ComponentRegistry, which the
 * ComponentDiscoveryInitializer dependency fills first.
 */
package com.gardenor.analytics

import android.content.Context
import androidx.startup.Initializer
import com.garritia.tdg.R
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import registry.ComponentRegistry
import utils.DebugUtils

class AnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) {

        // debug activation
        val implicitlyEnabled = context.resources.getBoolean(R.bool.core_analytics_auto_enable_debug)
        // This is set before components initialize because LogForwardComponent reads it in its
        // initialize. With auto-enable on, debuggability decides; otherwise the force-debug
        // resource alone does.
        AnalyticsDebug.enabled = if (implicitlyEnabled) {
            DebugUtils.isDebuggable(context)
        } else {
            context.resources.getBoolean(R.bool.core_analytics_force_debug)
        }

        // starting components
        ComponentRegistry.components.values.forEach { component ->
            component.initialize(context)
        }
    }

    /**
     * Ensure [ComponentDiscoveryInitializer] is created to discover components meta-data defined in
     * manifest
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(ComponentDiscoveryInitializer::class.java)
}
