package com.gardenor.food.ads

/**
 * A value of the ad targeting of a content item: several values, one value, or none.
 */
sealed class AdsTargetingValue {
    data class List(val values: kotlin.collections.List<String>) : AdsTargetingValue()

    data class Value(val value: String) : AdsTargetingValue()

    data object Null : AdsTargetingValue()
}
