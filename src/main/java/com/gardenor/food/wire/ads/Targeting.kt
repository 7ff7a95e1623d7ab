/*
 * Holds a content's ad targeting as a map from key to TargetingValue, and its ADAPTER turns it to
 * and from proto3 bytes. Encoding writes the map as field 1 and then any unknown fields kept from
 * decoding, so bytes this code does not know survive a round trip. Equality and the cached hash
 * both cover the map and those unknown fields.
 */
package com.gardenor.food.wire.ads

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

/** Proto3 message of a content's ad targeting: each key (tag 1, a map) to its value. */
class Targeting(
    values: Map<String, TargetingValue> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Targeting, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(tag = 1, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.gardenor.food.wire.ads.TargetingValue#ADAPTER")
    val values: Map<String, TargetingValue> = immutableCopyOf("values", values)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean =
        other === this || other is Targeting && unknownFields == other.unknownFields && values == other.values

    /**
     * Computed once and stored in the base class's hashCode field; 0 marks it unset, so a result
     * that is itself 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + values.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "Targeting{values=$values}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Targeting> = object : ProtoAdapter<Targeting>(
            FieldEncoding.LENGTH_DELIMITED,
            Targeting::class,
            "type.googleapis.com/Targeting",
            Syntax.PROTO_3,
            null,
            "ads.proto"
        ) {
            // Built on first use; it reads and writes each map entry as one tag-1 record holding a
            // key and a value.
            private val valuesAdapter: ProtoAdapter<Map<String, TargetingValue>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, TargetingValue.ADAPTER)
            }

            override fun encodedSize(value: Targeting): Int =
                value.unknownFields.size + valuesAdapter.encodedSizeWithTag(1, value.values)

            override fun encode(writer: ProtoWriter, value: Targeting) {
                valuesAdapter.encodeWithTag(writer, 1, value.values)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its bytes from the end, so writing the unknown fields first
            // places them last, as the forward encode does.
            override fun encode(writer: ReverseProtoWriter, value: Targeting) {
                writer.writeBytes(value.unknownFields)
                valuesAdapter.encodeWithTag(writer, 1, value.values)
            }

            override fun decode(reader: ProtoReader): Targeting {
                val values = mutableMapOf<String, TargetingValue>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record decodes to a one-entry map; putAll merges it, so a key
                        // repeated later in the bytes replaces the earlier value.
                        1 -> values.putAll(valuesAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Targeting(values, unknownFields)
            }

            // The copy drops the unknown fields and redacts each value in turn.
            override fun redact(value: Targeting) = Targeting(value.values.mapValues { TargetingValue.ADAPTER.redact(it.value) })
        }
    }
}
