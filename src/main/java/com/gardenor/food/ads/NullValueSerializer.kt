/*
 * Encodes AdsTargetingValue.Null as the format's null and decodes a null back into that single
 * object, so the value round-trips.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullValueSerializer: KSerializer<AdsTargetingValue.Null> {
    /**
     * Class-kind descriptor named NullValue with no elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("NullValue")

    override fun deserialize(decoder: Decoder): AdsTargetingValue.Null {
        // Consumes the encoded null so the decoder moves past it before the singleton is returned.
        decoder.decodeNull()
        return AdsTargetingValue.Null
    }

    override fun serialize(encoder: Encoder, value: AdsTargetingValue.Null) = encoder.encodeNull()
}
