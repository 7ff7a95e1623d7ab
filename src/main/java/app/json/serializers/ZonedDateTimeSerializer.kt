/*
 * Stores a ZonedDateTime as an ISO-8601 string, using DateTimeFormatter.ISO_DATE_TIME in both
 * directions.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)
    /**
     * Parsing needs a zone: a string with an offset or a bracketed region ID decodes, while one
     * with neither throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): ZonedDateTime =
        ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_DATE_TIME)

    /**
     * Region-based zones are written with their ID in brackets after the offset, so they read back
     * with the same zone.
     */
    override fun serialize(
        encoder: Encoder,
        value: ZonedDateTime
    ) = encoder.encodeString(value.format(DateTimeFormatter.ISO_DATE_TIME))
}
