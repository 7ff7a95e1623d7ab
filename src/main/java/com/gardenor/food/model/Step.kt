package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One step of a recipe's preparation.
 */
@Parcelize
@Serializable
data class Step(
    val title: String? = null,
    val content: StepContent? = null,
    val photo: Photo? = null,
) : Parcelable
