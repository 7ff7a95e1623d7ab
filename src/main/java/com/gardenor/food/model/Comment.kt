package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A member's comment on a recipe, with the rating (1 to 5) the member gave with it, if any.
 */
@Parcelize
@Serializable
data class Comment(
    @SerialName("@id")
    override val id: Long,
    val text: String,
    val recipe: LightRecipe,
    val user: User? = null,
    val date: String? = null,
    val rating: Int? = null,
) : IndexedFoodEntity, Parcelable
