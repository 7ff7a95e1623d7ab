/*
 * Converts AdsTargetingValue.List to and from a plain list of strings. Every step is handed to a
 * kotlinx ListSerializer of String, so the wrapper adds nothing to the encoded form.
 */
package com.gardenor.food.ads

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdsTargetingListSerializer : KSerializer<AdsTargetingValue.List> {
    private val childSerializer = ListSerializer(String.serializer())

    /**
     * Reusing the child descriptor means formats see an ordinary string list.
     */
    override val descriptor: SerialDescriptor =
        childSerializer.descriptor

    override fun deserialize(decoder: Decoder): AdsTargetingValue.List =
        AdsTargetingValue.List(childSerializer.deserialize(decoder))

    override fun serialize(
        encoder: Encoder,
        list: AdsTargetingValue.List,
    ) {
        childSerializer.serialize(encoder, list.values)
    }
}
