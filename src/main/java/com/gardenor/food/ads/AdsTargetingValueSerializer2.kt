/*
 * Writes AdsTargetingValue.Value as a plain string primitive, so the wrapper adds no object
 * structure to the output. Reading wraps the decoded string back into a Value. The descriptor
 * declares STRING kind to match both directions.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdsTargetingValueSerializer2 : KSerializer<AdsTargetingValue.Value> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SingleValue", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AdsTargetingValue.Value = AdsTargetingValue.Value(
        decoder.decodeString()
    )

    override fun serialize(encoder: Encoder, value: AdsTargetingValue.Value) {
        encoder.encodeString(value.value)
    }
}
