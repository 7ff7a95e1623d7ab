package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The service (section) a recipe belongs to in the favorites; None is the "other" section.
 */
@Serializable
sealed class RecipeService : Parcelable {
    @Parcelize
    @Serializable
    data object None : RecipeService()

    @Parcelize
    @Serializable
    data class Some(val name: String) : RecipeService()
}
