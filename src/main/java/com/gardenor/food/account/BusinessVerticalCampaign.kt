/*
 * Serializable record whose "@id" and "@type" keys map onto idPath and typePath; every field
 * accepts null.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BusinessVerticalCampaign(
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val businessVertical: String?,
    val id: String?,
)
