/*
 * Decodes a view reference from its "@id" and "@type" JSON keys.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HydraView(
    @SerialName("@id")
    val idPath: String,
    @SerialName("@type")
    val typePath: String
)
