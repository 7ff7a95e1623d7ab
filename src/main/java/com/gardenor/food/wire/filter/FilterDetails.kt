/*
 * Holds a proto3 message with an optional nested FilterOptions at tag 1 and a 64-bit count at tag
 * 2, plus any unrecognised wire bytes, and converts it to and from protobuf bytes through the
 * companion ADAPTER. Decoding reads tags one by one into locals, then builds an immutable
 * instance. Encoding skips fields still at their default (null options, zero count), so they take
 * no bytes, and writes the kept unknown bytes so unrecognised fields survive a round trip. Filters
 * uses this ADAPTER for each of its map values.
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
import okio.ByteString

class FilterDetails(
    @field:WireField(
        tag = 1,
        adapter = "com.gardenor.food.wire.filter.FilterOptions#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    val options: FilterOptions? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY
    )
    val count: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<FilterDetails, Nothing>(ADAPTER, unknownFields) {

    /**
     * Every call throws, so changed values are made with copy instead of a builder.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FilterDetails) return false
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (options != other.options) return false
        return count == other.count
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Multiplying by 37 before each addition makes the hash depend on field order; a null
            // options adds 0.
            result = result * 37 + (options?.hashCode() ?: 0)
            result = result * 37 + count.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (options != null) result += "options=$options"
        // count is always printed, even at 0, while a null options is left out;
        // FilterDetails(count = 3) prints FilterDetails{count=3}.
        result += "count=$count"
        return result.joinToString(prefix = "FilterDetails{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this message's value, including its unknown bytes.
     */
    fun copy(
        options: FilterOptions? = this.options,
        count: Long = this.count,
        unknownFields: ByteString = this.unknownFields
    ): FilterDetails = FilterDetails(options, count, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FilterDetails> = object : ProtoAdapter<FilterDetails>(
            FieldEncoding.LENGTH_DELIMITED,
            FilterDetails::class,
            "type.googleapis.com/FilterDetails",
            Syntax.PROTO_3,
            null,
            "filter.proto"
        ) {
            override fun encodedSize(value: FilterDetails): Int {
                var size = value.unknownFields.size
                if (value.options != null) size += FilterOptions.ADAPTER.encodedSizeWithTag(1, value.options)
                // The size must match what encode writes, so the same default checks are repeated;
                // count = 5 adds 2 bytes (one tag byte, one varint byte), while a negative count
                // takes 11 because negative int64 varints use 10 bytes.
                if (value.count != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
                return size
            }

            override fun encode(writer: ProtoWriter, value: FilterDetails) {
                if (value.options != null) FilterOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
                if (value.count != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
                // Unknown bytes are written after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields go in the opposite order
            // to the forward encode and the final bytes come out in the same order.
            override fun encode(writer: ReverseProtoWriter, value: FilterDetails) {
                writer.writeBytes(value.unknownFields)
                if (value.count != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
                if (value.options != null) FilterOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
            }

            override fun decode(reader: ProtoReader): FilterDetails {
                var options: FilterOptions? = null
                var count: Long = 0L
                // forEachTag returns the bytes kept by readUnknownField, which become
                // unknownFields; if a tag appears twice, the later value replaces the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> options = FilterOptions.ADAPTER.decode(reader)
                        2 -> count = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FilterDetails(
                    options = options,
                    count = count,
                    unknownFields = unknownFields
                )
            }

            // Unknown bytes are dropped and the nested options is redacted by its own adapter;
            // count is kept unchanged.
            override fun redact(value: FilterDetails): FilterDetails = value.copy(
                options = value.options?.let(FilterOptions.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // @JvmField exposes this as a plain static field, which the Android Parcelable lookup
        // needs.
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDetails> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
