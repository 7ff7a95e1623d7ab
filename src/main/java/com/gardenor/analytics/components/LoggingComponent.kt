package com.gardenor.analytics.components

import com.gardenor.analytics.logging.Hit
import registry.Component

/**
 * A component can send information to logger services (metrics, logs...)
 */
interface LoggingComponent : Component {

    /**
     * Implementations get one hit per call and decide how to deliver it.
     */
    fun log(hit: Hit)
}
