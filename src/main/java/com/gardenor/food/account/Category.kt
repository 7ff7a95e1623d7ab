/*
 * Serializable record mapping "@id" and "@type" to idPath and typePath; its Int id cannot be null.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Category(
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val id: Int,
    val name: String?,
)
