package com.gardenor.food.model

import android.os.Parcelable
import app.article2.StepContentSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The text of a step as the API sends it (possibly HTML).
 */
@Parcelize
@Serializable(with = StepContentSerializer::class)
data class StepContent(val source: String) : Parcelable
