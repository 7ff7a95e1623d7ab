/*
 * Stores a Page's parts as a JSON object keyed by index strings and rebuilds the list from that
 * object's values.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PageSerializer : KSerializer<Page> {
    private val pagePartsSerializer = MapSerializer(
        String.serializer(),
        PagePart.serializer()
    )

    override val descriptor: SerialDescriptor
            by pagePartsSerializer::descriptor

    /**
     * Keys are not read. Parts come back in the order their entries appear in the input, so {"1":
     * a, "0": b} gives [a, b].
     */
    override fun deserialize(decoder: Decoder): Page {
        return Page(
            decoder.decodeSerializableValue(pagePartsSerializer).values.toList()
        )
    }

    /**
     * For parts [a, b] this writes {"0": a, "1": b}, and an empty list writes {}.
     */
    override fun serialize(encoder: Encoder, value: Page) {
        // Parts are keyed by their index
        encoder.encodeSerializableValue(
            pagePartsSerializer,
            value.parts.withIndex().associateBy(
                { it.index.toString() },
                { it.value }
            )
        )
    }
}
