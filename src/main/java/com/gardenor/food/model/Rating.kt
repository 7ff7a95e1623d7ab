/*
 * A member's rating, serialized through RatingSerializer; value() turns both cases into an Int.
 */
package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A member's rating of a recipe: None, or a value (stars).
 */
@Serializable(with = RatingSerializer::class)
sealed class Rating : Parcelable {

    abstract fun value(): Int

    @Parcelize
    @Serializable
    data object None : Rating() {
        /**
         * Value(0) also gives 0, so value() alone cannot tell None from a zero rate.
         */
        override fun value() = 0
    }

    @Parcelize
    @Serializable
    data class Value(@SerialName("rate") val rate: Int) : Rating() {
        override fun value() = rate
    }
}
