/*
 * Serializable media record decoded from JSON, mapping the "@id" and "@type" keys to pathId and
 * typeId.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Media(
    @SerialName("@id")
    val pathId: String,
    @SerialName("@type")
    val typeId: String,
    val id: Int,
    val type: String,
    val url: String?
)
