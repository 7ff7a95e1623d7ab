/*
 * Stores a java.time.Duration as a whole number of minutes in a JSON number.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.Duration

object DurationAsMinutesSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "DurationAsMinutes",
        PrimitiveKind.LONG
    )
    override fun deserialize(decoder: Decoder): Duration {
        return Duration.ofMinutes(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // toMinutes truncates toward zero, so 90 seconds is written as 1 and reads back as 60
        // seconds; any sub-minute part is lost.
        encoder.encodeLong(value.toMinutes())
    }
}
