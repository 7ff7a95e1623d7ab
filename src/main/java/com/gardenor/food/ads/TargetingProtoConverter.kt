package com.gardenor.food.ads

import com.gardenor.food.wire.ads.Targeting
import com.gardenor.food.wire.ads.TargetingValue

/**
 * Room type converter of the ad targeting of a content (the recipe's ads column): stored as a Wire
 * Targeting blob.
 */
object TargetingProtoConverter {
    /** Decodes protobuf bytes into a key-to-AdsTargetingValue map. */
    @JvmStatic
    fun toTargeting(serializable: ByteArray): Map<String, AdsTargetingValue> {
        val body = Targeting.ADAPTER.decode(serializable)

        return body.values.mapValues { (_, value) ->
            when (value.type) {
                TargetingValue.Type.VALUE -> AdsTargetingValue.Value(value.asString)
                TargetingValue.Type.LIST -> AdsTargetingValue.List(value.asList)
                TargetingValue.Type.NULL -> AdsTargetingValue.Null
            }
        }
    }

    /** Inverse of toTargeting: the map's encoded bytes. */
    @JvmStatic
    fun fromTargeting(values: Map<String, AdsTargetingValue>): ByteArray {
        val targeting = Targeting(values.mapValues { it.value.toTargetingValue() })

        return Targeting.ADAPTER.encode(targeting)
    }

    private fun AdsTargetingValue.toTargetingValue(): TargetingValue = when (this) {
        is AdsTargetingValue.Value -> TargetingValue(TargetingValue.Type.VALUE, asString = value)
        is AdsTargetingValue.List -> TargetingValue(TargetingValue.Type.LIST, asList = values)
        AdsTargetingValue.Null -> TargetingValue(TargetingValue.Type.NULL)
    }
}
