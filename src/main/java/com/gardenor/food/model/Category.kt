/*
 * Category decoded from JSON; "@id" and "@type" fill idPath and typePath, and all three fields are
 * required.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class Category(
    @SerialName(value = "@id") val idPath: String,
    @SerialName(value = "@type") val typePath: String,
    val name: String
)
