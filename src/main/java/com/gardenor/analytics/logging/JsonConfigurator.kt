/*
 * Sets JSON decoding to ignore keys with no matching property.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator : (JsonBuilder) -> Unit {

    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
