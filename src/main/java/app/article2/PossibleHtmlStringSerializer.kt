/*
 * Serializes a PossibleHtmlString as a bare JSON string of its raw text. Any decoded string is
 * wrapped back unchanged.
 */
package app.article2

import com.gardenor.food.model.PossibleHtmlString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PossibleHtmlStringSerializer : KSerializer<PossibleHtmlString> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("possibleHtmlString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): PossibleHtmlString {
        // No HTML handling happens here; the text is kept exactly as received.
        return PossibleHtmlString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: PossibleHtmlString) {
        encoder.encodeString(value.raw)
    }
}
