/*
 * Describes an answer record carrying a rating rather than authorization, moderation and path;
 * only type may be missing from input, becoming null.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperAnswerText(
    @SerialName("@id")
    val idPath: String,
    @SerialName("@type")
    val typePath: String,
    val answer: String,
    val authorAge: Int,
    val authorName: String,
    val favorite: Boolean,
    val id: Int,
    val ratingCampaignGlobal: Double,
    val type: Int? = null
)
