package com.gardenor.analytics.components

import android.content.ComponentName
import android.content.Context
import androidx.startup.Initializer
import com.garritia.tdg.R
import compat.getServiceInfoCompat
import registry.ComponentFactory
import registry.ComponentKeyFilter
import registry.ComponentPreparation
import registry.ComponentRegistry
import registry.MetadataKeyMapper

/**
 * Reads components declared as meta-data on ComponentDiscoveryService and stores them in
 * ComponentRegistry, once per process.
 */
class ComponentDiscoveryInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // The lock and the initialized flag together stop concurrent or repeated calls from
        // running discovery twice.
        synchronized(ComponentRegistry.lock) {
            // starting discovering components
            if (!ComponentRegistry.initialized) {
                // load registered components
                val metadata = context.packageManager
                    .getServiceInfoCompat(ComponentName(context, ComponentDiscoveryService::class.java))
                    .metaData
                // Only meta-data entries that pass ComponentKeyFilter with this string become
                // components. Other keys are dropped.
                val subjectName = context.getString(R.string.core_analytics_component_key)
                // Components are stored by name, so a later one with the same name replaces an
                // earlier one.
                metadata
                    .keySet() // retrieve all keys
                    .asSequence() // work on them as a stream
                    .map(MetadataKeyMapper(metadata)) // read their meta-data
                    .filter(ComponentKeyFilter(subjectName)) // filter with the component key
                    .map(ComponentFactory) // take them to components
                    .onEach(ComponentPreparation(context))
                    .forEach { component -> // store them as known components
                        ComponentRegistry.components[component.name] = component
                    }
                // flag component discovering as performed, so it won't be performed a second time
                ComponentRegistry.initialized = true
            }
        }
    }

    /**
     * With no dependencies this runs first, before AnalyticsInitializer, which depends on it.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
