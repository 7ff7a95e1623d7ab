/*
 * Holds one search-mapping entry, decoded by kotlinx.serialization; every field is required in the
 * input.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HydraMapping(
    @SerialName("@type")
    val type: String,
    val property: String,
    val required: Boolean,
    val variable: String
)
