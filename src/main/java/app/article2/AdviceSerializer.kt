/*
 * kotlinx serializer that writes an Advice as a bare JSON string of its original HTML. It reads
 * that string back by parsing it into styled content with deeplink spans.
 */
package app.article2

import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AdviceSerializer(private val pathManager: DeeplinkResolver) : KSerializer<Advice> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Advice", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Advice {
        return decoder.decodeString().parseAdvice(pathManager)
    }

    override fun serialize(encoder: Encoder, value: Advice) {
        // Only the source is written, and the spans are rebuilt on every decode.
        encoder.encodeString(value.originalContent)
    }
}
