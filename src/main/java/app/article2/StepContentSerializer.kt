/*
 * Encodes StepContent as a bare JSON string of its source, and decodes any string directly into a
 * new StepContent with no further processing.
 */
package app.article2

import com.gardenor.food.model.StepContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StepContentSerializer : KSerializer<StepContent> {
    /**
     * The string kind makes the value appear as a plain string rather than as an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StepContent", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StepContent) = encoder.encodeString(value.source)
    override fun deserialize(decoder: Decoder): StepContent = StepContent(decoder.decodeString())
}
