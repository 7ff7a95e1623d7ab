/*
 * Serializes a type that has one fixed value. Writing emits an empty structure, which Json renders
 * as {}. Reading discards whatever JSON element is present and returns the constant given to the
 * constructor.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

abstract class ConstantJsonSerializer<T : Any>(
    serialName: String,
    private val value: T
) : KSerializer<T> {
    override val descriptor = buildClassSerialDescriptor(serialName)

    override fun deserialize(decoder: Decoder): T {
        // The element is read and skipped; the result is always the constant value
        (decoder as? JsonDecoder)?.let {
            it.decodeJsonElement()
            return value
        }
        error("This serializer can be used only with Json format. " +
                "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    }

    override fun serialize(encoder: Encoder, value: T) {
        // The value argument is ignored, and only the empty structure's begin and end markers are
        // written.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
