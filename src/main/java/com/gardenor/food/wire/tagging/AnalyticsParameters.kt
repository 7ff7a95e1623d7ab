/*
 * Holds the AnalyticsParameter entries of repeated tag 1 and converts them to and from protobuf
 * bytes through the companion ADAPTER, which the message also hands to its superclass. Decoding
 * adds one element per tag-1 record and keeps any other tag as raw unknown-field bytes. Both
 * encode paths write those bytes back after the known field, so unread tags survive a round trip.
 * The forward and reverse writers emit the same parts in opposite order, since the reverse writer
 * builds its output from back to front.
 */
package com.gardenor.food.wire.tagging

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

/**
 * Proto3 message of the parameters of a queued analytics event (repeated, tag 1), as the tagging
 * queue stores them.
 */
class AnalyticsParameters(
    params: List<AnalyticsParameter> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AnalyticsParameters, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kept as the result of immutableCopyOf on the constructor argument; with the default empty
     * list, nothing is written for tag 1.
     */
    @field:WireField(tag = 1, adapter = "com.gardenor.food.wire.tagging.AnalyticsParameter#ADAPTER", label = WireField.Label.REPEATED)
    val params: List<AnalyticsParameter> = immutableCopyOf("params", params)

    /**
     * Always throws, so new instances come only from the constructor.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AnalyticsParameters) return false
        // Unknown fields count toward equality, so two messages with equal params but different
        // unread tags are unequal.
        return unknownFields == other.unknownFields && params == other.params
    }

    override fun hashCode(): Int {
        // The hash is cached in the superclass field, with zero meaning not yet computed, so a
        // hash that really is zero is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + params.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "AnalyticsParameters{params=$params}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsParameters> = object : ProtoAdapter<AnalyticsParameters>(
            FieldEncoding.LENGTH_DELIMITED,
            AnalyticsParameters::class,
            "type.googleapis.com/AnalyticsParameters",
            Syntax.PROTO_3,
            null,
            "tagging.proto"
        ) {
            override fun encodedSize(value: AnalyticsParameters): Int =
                value.unknownFields.size + AnalyticsParameter.ADAPTER.asRepeated().encodedSizeWithTag(1, value.params)

            override fun encode(writer: ProtoWriter, value: AnalyticsParameters) {
                AnalyticsParameter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.params)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown fields are written first here because this writer prepends, so in the output
            // they still follow tag 1.
            override fun encode(writer: ReverseProtoWriter, value: AnalyticsParameters) {
                writer.writeBytes(value.unknownFields)
                AnalyticsParameter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.params)
            }

            override fun decode(reader: ProtoReader): AnalyticsParameters {
                val params = mutableListOf<AnalyticsParameter>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A tag seen several times appends in wire order; each record decodes one
                        // element.
                        1 -> params.add(AnalyticsParameter.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AnalyticsParameters(params, unknownFields)
            }

            // Rebuilds from the redacted params alone, so unknown fields are dropped.
            override fun redact(value: AnalyticsParameters): AnalyticsParameters =
                AnalyticsParameters(value.params.map { AnalyticsParameter.ADAPTER.redact(it) })
        }
    }
}
