/*
 * Maps each string key to a ListMultimapCollection of ordered values and converts the map to and
 * from protobuf bytes through the companion ADAPTER. Tag 1 is a protobuf map field: the lazily
 * built entriesAdapter writes each key and value as one entry record, and decoding merges every
 * entry it reads into a single map. Other tags are kept as unknown-field bytes and written after
 * the map. Redaction sends each value through ListMultimapCollection's own redact and drops this
 * message's unknown fields.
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
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

/** Proto3 message of a multimap of strings: each key (tag 1, a map) to its values in order. */
class ListMultimap(
    entries: Map<String, ListMultimapCollection> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ListMultimap, Nothing>(ADAPTER, unknownFields) {
    /**
     * Keys use the string adapter and values the ListMultimapCollection adapter, the same pair
     * that entriesAdapter is built from.
     */
    @field:WireField(tag = 1, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.gardenor.food.wire.util.ListMultimapCollection#ADAPTER")
    val entries: Map<String, ListMultimapCollection> = immutableCopyOf("entries", entries)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean =
        other === this || other is ListMultimap && unknownFields == other.unknownFields && entries == other.entries

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + entries.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "ListMultimap{entries=$entries}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ListMultimap> = object : ProtoAdapter<ListMultimap>(
            FieldEncoding.LENGTH_DELIMITED,
            ListMultimap::class,
            "type.googleapis.com/ListMultimap",
            Syntax.PROTO_3,
            null,
            "util.proto"
        ) {
            // Built on first use, not when the companion is created, so
            // ListMultimapCollection.ADAPTER is read only when an encode, size or decode call
            // needs it.
            private val entriesAdapter: ProtoAdapter<Map<String, ListMultimapCollection>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ListMultimapCollection.ADAPTER)
            }

            override fun encodedSize(value: ListMultimap): Int =
                value.unknownFields.size + entriesAdapter.encodedSizeWithTag(1, value.entries)

            override fun encode(writer: ProtoWriter, value: ListMultimap) {
                entriesAdapter.encodeWithTag(writer, 1, value.entries)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ListMultimap) {
                writer.writeBytes(value.unknownFields)
                // Unknown fields come first because this writer prepends, so they still land after
                // the map entries.
                entriesAdapter.encodeWithTag(writer, 1, value.entries)
            }

            override fun decode(reader: ProtoReader): ListMultimap {
                val entries = mutableMapOf<String, ListMultimapCollection>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record holds one entry; putAll merges it in, so a key read
                        // twice keeps the later value, e.g. "a" to ["x"] then "a" to ["y"] ends as
                        // ["y"].
                        1 -> entries.putAll(entriesAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ListMultimap(entries, unknownFields)
            }

            // mapValues keeps every key and redacts only the values; the new instance has no
            // unknown fields.
            override fun redact(value: ListMultimap) = ListMultimap(value.entries.mapValues { ListMultimapCollection.ADAPTER.redact(it.value) })
        }
    }
}
