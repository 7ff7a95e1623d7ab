/*
 * Stores a Duration as fractional seconds in a JSON number, for example 90.5 for 90 seconds and
 * 500 milliseconds.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.Duration

object DurationAsSecondsSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "DurationAsSeconds",
        PrimitiveKind.DOUBLE
    )
    override fun deserialize(decoder: Decoder): Duration {
        // The seconds are scaled to nanoseconds and truncated toward zero by toLong, so 1.5
        // becomes 1_500_000_000 nanoseconds.
        return Duration.ofNanos((decoder.decodeDouble() * 1_000_000_000).toLong())
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        // Negative durations keep their sign here: seconds -1 with nano 500000000 gives -0.5.
        encoder.encodeDouble(value.seconds + value.nano / 1_000_000_000.0)
    }
}
