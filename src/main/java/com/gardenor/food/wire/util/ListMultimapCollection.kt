/*
 * Holds the ordered string values of one multimap key as repeated tag 1 and converts them to and
 * from protobuf bytes through the companion ADAPTER. Decoding appends one string per tag-1 record,
 * so the order of items matches the order on the wire. Other tags are kept as unknown-field bytes
 * and written after the strings. Equality and the cached hash cover both the items and those
 * bytes.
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

/** Proto3 message of the values of one key of a ListMultimap (repeated string, tag 1), in order. */
class ListMultimapCollection(
    items: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ListMultimapCollection, Nothing>(ADAPTER, unknownFields) {
    /**
     * Repeated strings are not packed, so each item is written as its own tag-1 record, and an
     * empty list writes nothing.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    val items: List<String> = immutableCopyOf("items", items)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean =
        other === this || other is ListMultimapCollection && unknownFields == other.unknownFields && items == other.items

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // The hash is unknownFields.hashCode() * 37 + items.hashCode(), stored in the
            // superclass field; a computed zero is not kept and is recomputed on the next call.
            result = unknownFields.hashCode() * 37 + items.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "ListMultimapCollection{items=$items}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ListMultimapCollection> = object : ProtoAdapter<ListMultimapCollection>(
            FieldEncoding.LENGTH_DELIMITED,
            ListMultimapCollection::class,
            "type.googleapis.com/ListMultimapCollection",
            Syntax.PROTO_3,
            null,
            "util.proto"
        ) {
            override fun encodedSize(value: ListMultimapCollection): Int =
                value.unknownFields.size + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.items)

            override fun encode(writer: ProtoWriter, value: ListMultimapCollection) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: ListMultimapCollection) {
                // Prepending writer, so the unknown bytes go in first and still end up after the
                // strings.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            override fun decode(reader: ProtoReader): ListMultimapCollection {
                val items = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Example: records of tag 1 "a", tag 2, and tag 1 "b" decode to items
                        // ["a", "b"], with the tag-2 record kept in the unknown fields.
                        1 -> items.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ListMultimapCollection(items, unknownFields)
            }

            // Keeps the items as they are and drops the unknown fields by not passing them.
            override fun redact(value: ListMultimapCollection) = ListMultimapCollection(value.items)
        }
    }
}
