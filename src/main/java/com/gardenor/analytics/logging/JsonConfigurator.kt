package com.gardenor.analytics.logging

import kotlinx.serialization.json.JsonBuilder

/**
 * Being a (JsonBuilder) -> Unit, it can be passed as a Json builder block.
 */
private object JsonConfigurator : (JsonBuilder) -> Unit {

    override fun invoke(json: JsonBuilder) {
        json.c = true
    }
}
