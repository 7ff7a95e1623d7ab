package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A member's comment on a recipe.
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
    /** The rating the member gave with the comment, if any. */
    val rating: Int? = null,
) : IndexedFoodEntity, Parcelable
