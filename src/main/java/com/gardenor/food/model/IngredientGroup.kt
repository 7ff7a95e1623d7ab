package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The ingredients of one part of a recipe, under that part's title.
 */
@Parcelize
@Serializable
data class IngredientGroup(
    val title: String? = null,
    val ingredients: List<Ingredient> = emptyList(),
) : Parcelable
