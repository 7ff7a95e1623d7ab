/*
 * Represents a span as whole seconds plus a nanosecond part and converts it to and from protobuf
 * bytes through the companion ADAPTER. Both fields follow proto3 identity omission: a zero value
 * is neither counted in encodedSize nor written, and decode starts each at zero, so an absent tag
 * reads back as zero. Tags the decoder does not know are kept as unknown-field bytes and written
 * back after the known fields. copy makes altered instances, and redact uses it to clear the
 * unknown fields.
 */
package com.gardenor.food.wire.util

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Proto3 message of a span of time: seconds (tag 1) and a nanosecond adjustment (tag 2), as the
 * database stores recipe and video durations.
 */
class Duration(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY
    )
    val seconds: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY
    )
    val nanos: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Duration, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Duration) return false
        // Unknown fields take part in equality along with both values.
        return unknownFields == other.unknownFields && seconds == other.seconds && nanos == other.nanos
    }

    /**
     * Seconds and then nanos are folded in with the multiplier 37, and the result is cached in the
     * superclass field; a computed zero is not kept and is recomputed on the next call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + seconds.hashCode()
            result = result * 37 + nanos.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "Duration{seconds=$seconds, nanos=$nanos}"

    /**
     * Each argument defaults to the current value, so only the named ones change, and the receiver
     * is not modified.
     */
    fun copy(
        seconds: Long = this.seconds,
        nanos: Int = this.nanos,
        unknownFields: ByteString = this.unknownFields
    ): Duration = Duration(seconds, nanos, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Duration> = object : ProtoAdapter<Duration>(
            FieldEncoding.LENGTH_DELIMITED,
            Duration::class,
            "type.googleapis.com/Duration",
            Syntax.PROTO_3,
            null,
            "util.proto"
        ) {
            override fun encodedSize(value: Duration): Int {
                var size = value.unknownFields.size
                // Example: seconds = 90 adds 2 bytes (one key byte and one varint byte, since 90 <
                // 128), while seconds = 0 adds nothing, matching encode, which skips it.
                if (value.seconds != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seconds)
                // INT32 sign-extends negative values to a ten-byte varint, so nanos = -1 adds 11
                // bytes here.
                if (value.nanos != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.nanos)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Duration) {
                if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seconds)
                if (value.nanos != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nanos)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Duration) {
                writer.writeBytes(value.unknownFields)
                // The order is the reverse of the forward writer because this writer prepends, so
                // the bytes still come out as seconds, nanos, then unknown fields.
                if (value.nanos != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nanos)
                if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seconds)
            }

            override fun decode(reader: ProtoReader): Duration {
                var seconds = 0L
                var nanos = 0
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value, so the last one read wins.
                        1 -> seconds = ProtoAdapter.INT64.decode(reader)
                        2 -> nanos = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Duration(seconds, nanos, unknownFields)
            }

            // Keeps seconds and nanos and clears only the unknown fields.
            override fun redact(value: Duration): Duration = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
