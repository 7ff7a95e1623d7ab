package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Nutrition facts of one serving, as the recipe sheet lists them (NutritionField).
 */
@Parcelize
@Serializable
data class NutritionalValues(
    val calories: Double? = null,
    val proteins: Double? = null,
    val carbohydrates: Double? = null,
    val lipids: Double? = null,
) : Parcelable
