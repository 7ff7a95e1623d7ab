package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An article part as the API sends it; parsed tells whether content was already cleaned up.
 */
@Serializable
data class OriginalArticlePart(
    @SerialName("@id")
    val id: Long = 0,
    val content: String? = null,
    val parsed: Boolean = false,
    val recipe: LightRecipe? = null,
    val photos: List<Photo> = emptyList(),
)
