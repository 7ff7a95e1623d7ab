/*
 * Decodes one listed item with its brand, category and medias, reading the "@id" and "@type" keys
 * into idPath and typePath.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only productCampaignName has a default value (null).
 */
@Serializable
data class HydraMember(
    @SerialName("@id")
    val idPath: String,
    @SerialName("@type")
    val typePath: String,
    val brand: Brand,
    val category: Category,
    val id: Int,
    val medias: List<Media>,
    val overAt: String?,
    val productCampaignName: String? = null,
    val startAt: String
)
