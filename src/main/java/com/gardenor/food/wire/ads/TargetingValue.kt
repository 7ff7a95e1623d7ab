/*
 * Holds one ad targeting value: a kind, a single string and a list of strings, the kind telling
 * which is meant; its ADAPTER turns it to and from proto3 bytes. Fields at their default (kind
 * VALUE, empty string) are left out of both the size and the bytes, while each list item gets its
 * own tag-3 record. Decoding starts from those defaults and overwrites them field by field, and
 * any tag or kind number it does not know is kept in unknownFields.
 */
package com.gardenor.food.wire.ads

import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

/**
 * Proto3 message of one ad targeting value: its kind (tag 1), and a single value (tag 2) or a
 * list of values (repeated, tag 3) as the kind says.
 */
class TargetingValue(
    @field:WireField(tag = 1, adapter = "com.gardenor.food.wire.ads.TargetingValue${'$'}Type#ADAPTER", label = WireField.Label.OMIT_IDENTITY)
    val type: Type = Type.VALUE,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    val asString: String = "",
    asList: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<TargetingValue, Nothing>(ADAPTER, unknownFields) {
    /**
     * Each item is written as its own tag-3 record in list order; an empty list writes nothing.
     */
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    val asList: List<String> = immutableCopyOf("asList", asList)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean = other === this || other is TargetingValue &&
        unknownFields == other.unknownFields && type == other.type && asString == other.asString && asList == other.asList

    /**
     * Cached as in Targeting, 0 meaning unset; each field is folded in as result * 37 plus its
     * hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + asString.hashCode()
            result = result * 37 + asList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "TargetingValue{type=$type, asString=$asString, asList=$asList}"

    /** The kind of a targeting value. */
    enum class Type(override val value: Int) : WireEnum {
        /**
         * Number 0 is the proto3 default: a message of kind VALUE carries no tag 1 at all.
         */
        VALUE(0),
        LIST(1),
        NULL(2);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(Type::class, Syntax.PROTO_3, VALUE) {
                override fun fromValue(value: Int): Type? = Type.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): Type? = entries.firstOrNull { it.value == value }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TargetingValue> = object : ProtoAdapter<TargetingValue>(
            FieldEncoding.LENGTH_DELIMITED,
            TargetingValue::class,
            "type.googleapis.com/TargetingValue",
            Syntax.PROTO_3,
            null,
            "ads.proto"
        ) {
            override fun encodedSize(value: TargetingValue): Int {
                var size = value.unknownFields.size
                // Example: a LIST value with asString "" and items "a" and "b" counts tag 1 and
                // two tag-3 records, and nothing for tag 2.
                if (value.type != Type.VALUE) size += Type.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.asString != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.asString)
                return size + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.asList)
            }

            // Writes the fields in tag order, skipping defaults exactly as encodedSize does, then
            // the unknown fields.
            override fun encode(writer: ProtoWriter, value: TargetingValue) {
                if (value.type != Type.VALUE) Type.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.asString != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.asString)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.asList)
                writer.writeBytes(value.unknownFields)
            }

            // Same records in reverse order, since ReverseProtoWriter builds the bytes from the
            // end.
            override fun encode(writer: ReverseProtoWriter, value: TargetingValue) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.asList)
                if (value.asString != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.asString)
                if (value.type != Type.VALUE) Type.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            override fun decode(reader: ProtoReader): TargetingValue {
                var type = Type.VALUE
                var asString = ""
                val asList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A kind number this enum lacks is stored as a varint unknown field while
                        // type stays VALUE, so re-encoding writes that number back.
                        1 -> try {
                            type = Type.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // A repeated tag 2 keeps the last string read.
                        2 -> asString = ProtoAdapter.STRING.decode(reader)
                        // Each tag-3 record adds one item, so items spread across the bytes are
                        // joined in arrival order.
                        3 -> asList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TargetingValue(type, asString, asList, unknownFields)
            }

            // Keeps every known field and drops only the unknown fields.
            override fun redact(value: TargetingValue) = TargetingValue(value.type, value.asString, value.asList)
        }
    }
}
