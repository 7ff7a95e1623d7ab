package com.gardenor.analytics.components

import registry.Component

/**
 * A component can send information to third party services
 */
interface AnalyticsComponent<F> : Component
