/*
 * Holds a proto3 message with a boolean flag at tag 1 and a string-to-int64 map at tag 2, plus
 * unrecognised wire bytes, and converts it through the companion ADAPTER. The constructor stores a
 * read-only copy of the map, so changes to the caller's map afterwards do not reach the message.
 * The map goes through a lazily built map adapter that writes one entry per key, while the flag is
 * skipped when false. Decoding gathers entries into a mutable map and hands it to the constructor,
 * which copies it again. FilterDetails embeds this message at its tag 1.
 */
package com.gardenor.food.wire.filter

import android.os.Parcelable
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

class FilterOptions(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY
    )
    val count: Boolean = false,
    counts: Map<String, Long> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<FilterOptions, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 2,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    /**
     * The copy keeps the map fixed after construction, which the cached hashCode relies on.
     */
    val counts: Map<String, Long> = immutableCopyOf("counts", counts)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FilterOptions) return false
        if (unknownFields != other.unknownFields) return false
        if (count != other.count) return false
        // Map equality compares contents only, so messages whose entries were decoded in different
        // orders are equal.
        if (counts != other.counts) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + count.hashCode()
            // Map hashCode is also order-independent, matching equals.
            result = result * 37 + counts.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "count=$count"
        // count is always shown, even when false, and counts only when non-empty, so a default
        // instance prints FilterOptions{count=false}.
        if (counts.isNotEmpty()) result += "counts=$counts"
        return result.joinToString(prefix = "FilterOptions{", separator = ", ", postfix = "}")
    }

    fun copy(
        count: Boolean = this.count,
        counts: Map<String, Long> = this.counts,
        unknownFields: ByteString = this.unknownFields
    ): FilterOptions = FilterOptions(count, counts, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FilterOptions> = object : ProtoAdapter<FilterOptions>(
            FieldEncoding.LENGTH_DELIMITED,
            FilterOptions::class,
            "type.googleapis.com/FilterOptions",
            Syntax.PROTO_3,
            null,
            "filter.proto"
        ) {
            // Built on first use; each map entry is written under field 2 as a small message with
            // the key at tag 1 and the value at tag 2, the standard protobuf map layout.
            private val countsAdapter: ProtoAdapter<Map<String, Long>> by lazy {
                ProtoAdapter.newMapAdapter(
                    keyAdapter = ProtoAdapter.STRING,
                    valueAdapter = ProtoAdapter.INT64
                )
            }

            override fun encodedSize(value: FilterOptions): Int {
                var size = value.unknownFields.size
                // true adds 2 bytes (tag byte plus one value byte); false is the proto3 default
                // and adds none.
                if (value.count != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.count)
                // No emptiness check is needed because the map adapter sizes one entry per key.
                // For {"a" to 1L}, the entry body is 3 bytes for the key plus 2 for the value, and
                // the tag and length bytes bring the total to 7.
                size += countsAdapter.encodedSizeWithTag(2, value.counts)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FilterOptions) {
                if (value.count != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.count)
                countsAdapter.encodeWithTag(writer, 2, value.counts)
                // Unknown bytes are written after the known fields, as in encodedSize's total.
                writer.writeBytes(value.unknownFields)
            }

            // The order is reversed because the reverse writer builds from the end.
            override fun encode(writer: ReverseProtoWriter, value: FilterOptions) {
                writer.writeBytes(value.unknownFields)
                countsAdapter.encodeWithTag(writer, 2, value.counts)
                if (value.count != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.count)
            }

            override fun decode(reader: ProtoReader): FilterOptions {
                var count: Boolean = false
                // Field 2 arrives as one tag per entry, and each decode returns just that entry;
                // putAll merges them, so a key seen twice keeps its last value.
                val counts = mutableMapOf<String, Long>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> count = ProtoAdapter.BOOL.decode(reader)
                        2 -> counts.putAll(countsAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FilterOptions(
                    count = count,
                    counts = counts,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are removed; count and the map are kept as they are.
            override fun redact(value: FilterOptions): FilterOptions = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FilterOptions> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
