/*
 * Brand decoded from JSON; "@id" and "@type" fill idPath and type, and no field may be missing.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class Brand(
    @SerialName(value = "@id") val idPath: String,
    @SerialName(value = "@type") val type: String,
    val brandInfo: String,
    val id: Int,
    val name: String
)
