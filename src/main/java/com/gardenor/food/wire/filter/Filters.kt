/*
 * Holds the top-level filter message: a map from string keys to FilterDetails at tag 1, plus
 * unrecognised wire bytes, converted through the companion ADAPTER. Each map value is sized,
 * encoded and decoded by FilterDetails.ADAPTER, which in turn uses FilterOptions.ADAPTER, so one
 * Filters value carries the whole nested tree. A single lazily built map adapter serves size,
 * encode and decode, which must agree byte for byte. Redaction walks every value through
 * FilterDetails.ADAPTER and drops unknown bytes at each level.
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
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class Filters(
    filters: Map<String, FilterDetails> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Filters, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.gardenor.food.wire.filter.FilterDetails#ADAPTER"
    )
    /**
     * The read-only snapshot keeps the map fixed, which the cached hashCode depends on.
     */
    val filters: Map<String, FilterDetails> = immutableCopyOf("filters", filters)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Filters) return false
        if (unknownFields != other.unknownFields) return false
        // Values are compared with FilterDetails.equals, so nested options and unknown bytes count
        // too.
        if (filters != other.filters) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in Message.hashCode; 0 means not computed yet.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + filters.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty message prints as Filters{}.
        if (filters.isNotEmpty()) result += "filters=$filters"
        return result.joinToString(prefix = "Filters{", separator = ", ", postfix = "}")
    }

    fun copy(
        filters: Map<String, FilterDetails> = this.filters,
        unknownFields: ByteString = this.unknownFields
    ): Filters = Filters(filters, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Filters> = object : ProtoAdapter<Filters>(
            FieldEncoding.LENGTH_DELIMITED,
            Filters::class,
            "type.googleapis.com/Filters",
            Syntax.PROTO_3,
            null,
            "filter.proto"
        ) {
            override fun encodedSize(value: Filters): Int {
                var size = value.unknownFields.size
                // An empty map adds nothing; each entry counts its key, its encoded FilterDetails
                // and its own tag and length prefix.
                size += filtersAdapter.encodedSizeWithTag(1, value.filters)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Filters) {
                filtersAdapter.encodeWithTag(writer, 1, value.filters)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: Filters) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer builds from the end, so unknown bytes go first here and still
                // end up after the map.
                filtersAdapter.encodeWithTag(writer, 1, value.filters)
            }

            override fun decode(reader: ProtoReader): Filters {
                val filters = mutableMapOf<String, FilterDetails>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 carries one entry; a key seen twice keeps its
                        // last FilterDetails rather than merging the two.
                        1 -> filters.putAll(filtersAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Filters(filters = filters, unknownFields = unknownFields)
            }

            // redactElements applies FilterDetails.ADAPTER.redact to every value, which strips
            // unknown bytes and redacts options below it; keys stay as they are.
            override fun redact(value: Filters): Filters = value.copy(
                filters = value.filters.redactElements(FilterDetails.ADAPTER),
                unknownFields = ByteString.EMPTY
            )

            // Built on first use rather than when ADAPTER is created, so FilterDetails.ADAPTER is
            // not read while this companion is still initialising.
            private val filtersAdapter: ProtoAdapter<Map<String, FilterDetails>> by lazy {
                ProtoAdapter.newMapAdapter(
                    keyAdapter = ProtoAdapter.STRING,
                    valueAdapter = FilterDetails.ADAPTER
                )
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Filters> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
