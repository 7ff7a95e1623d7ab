/*
 * Answer record decoded from JSON, where the keys "@id" and "@type" fill idPath and typePath.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * ratingCampaignGlobal is transient, so decoding always leaves it at 0.
 */
@Serializable data class SuperAnswerText(
    @SerialName("@id") val idPath: String?,
    @SerialName("@type") val typePath: String?,
    val answer: String?,
    val authorAge: Int,
    val authorName: String?,
    val favorite: Boolean,
    val id: Int?,
    @Transient val ratingCampaignGlobal: Int = 0,
    val type: Int?
)
