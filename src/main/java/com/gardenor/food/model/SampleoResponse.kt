/*
 * Serializable collection response whose JSON keys carry "@" and "hydra:" prefixes, mapped to
 * plain Kotlin property names through @SerialName.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SampleoResponse(
    @SerialName("@context")
    val context: String,
    @SerialName("@id")
    val idPath: String,
    @SerialName("@type")
    val typePath: String,
    @SerialName("hydra:member")
    val hydraMember: List<HydraMember>,
    @SerialName("hydra:search")
    val hydraSearch: HydraSearch,
    @SerialName("hydra:totalItems")
    val hydraTotalItems: Int,
    @SerialName("hydra:view")
    val hydraView: HydraView
)
