package com.gardenor.food.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A value of the ad targeting of a content item: several values, one value, or none. The API sends
 * it as an array, a string (a comma list when it holds commas) or null.
 */
@Serializable(with = AdsTargetingValueSerializer::class)
sealed class AdsTargetingValue : Parcelable {
    @Parcelize
    data class List(val values: kotlin.collections.List<String>) : AdsTargetingValue()

    @Parcelize
    data class Value(val value: String) : AdsTargetingValue()

    @Parcelize
    data object Null : AdsTargetingValue()
}
