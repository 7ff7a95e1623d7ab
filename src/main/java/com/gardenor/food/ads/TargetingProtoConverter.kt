package com.gardenor.food.ads

import com.gardenor.food.wire.ads.Targeting
import com.gardenor.food.wire.ads.TargetingValue
import java.io.Serializable

object TargetingProtoConverter : a7.m_2() {
    /**
     * Decodes protobuf bytes into a key-to-AdsTargetingValue map; anything but a ByteArray throws
     * ClassCastException.
     */
    override fun V(serializable: Serializable): Any {
        serializable as ByteArray
        val body = Targeting.ADAPTER.decode(serializable)

        return body.values.mapValues { (_, value) ->
            when (value.type) {
                TargetingValue.Type.VALUE -> AdsTargetingValue.Value(value.asString)
                TargetingValue.Type.LIST -> AdsTargetingValue.List(value.asList)
                TargetingValue.Type.NULL -> AdsTargetingValue.Null
            }
        }
    }

    /**
     * Inverse of V: expects a Map<String, AdsTargetingValue> and returns the encoded bytes.
     */
    override fun W(o: Any): Any {
        @Suppress("UNCHECKED_CAST")
        o as Map<String, AdsTargetingValue>

        val targeting = Targeting(o.mapValues { it.value.toTargetingValue() })

        return Targeting.ADAPTER.encode(targeting)
    }
}
