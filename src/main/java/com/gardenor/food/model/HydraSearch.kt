/*
 * Decodes a search description from "hydra:"-prefixed keys: a template string, its variable
 * representation and the mappings that tie template variables to properties.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HydraSearch(
    @SerialName("@type")
    val type: String,
    @SerialName("hydra:mapping")
    val hydraMapping: List<HydraMapping>,
    @SerialName("hydra:template")
    val hydraTemplate: String,
    @SerialName("hydra:variableRepresentation")
    val hydraVariableRepresentation: String
)
