package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A photo a member took of a recipe; imageUrl holds a [SIZE] placeholder for the wanted size.
 */
@Parcelize
@Serializable
data class UserPhoto(
    @SerialName("@id")
    override val id: Long,
    val imageUrl: String,
    val recipe: LightRecipe,
) : IndexedFoodEntity, Parcelable
