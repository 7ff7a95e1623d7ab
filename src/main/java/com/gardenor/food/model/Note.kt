package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A member's private note and rating of a recipe.
 */
@Parcelize
@Serializable
data class Note(
    @SerialName("@id")
    override val id: Long,
    val recipe: LightRecipe,
    val rating: Int = 0,
    val text: String = "",
) : IndexedFoodEntity, Parcelable
