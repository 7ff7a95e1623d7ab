package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The steps of a recipe, in order.
 */
@Parcelize
@Serializable(with = StepListSerializer::class)
data class StepList(val steps: List<Step>) : Parcelable, List<Step> by steps {
    val items: List<Step> get() = steps
}
