/*
 * Holds one key-value parameter as an immutable proto3 message and converts it to and from bytes
 * through ADAPTER, with Type and its EnumAdapter handling field 2. type and the five value fields
 * are encoded independently, each left out at its zero value, and decoding fills whichever tags
 * appear. Unknown tags are kept in unknownFields, and so is a type number that Type does not list.
 * Equality covers all seven fields plus the unknown fields, and the hash code is computed once and
 * cached in the base message.
 */
package com.gardenor.food.wire.tagging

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
import okio.ByteString

/**
 * Proto3 message of one analytics parameter of a queued event: its key (tag 1), the type of its
 * value (tag 2) and the value in the field of that type (tags 3 to 7).
 */
class AnalyticsParameter(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    val key: String = "",
    @field:WireField(tag = 2, adapter = "com.gardenor.food.wire.tagging.AnalyticsParameter${'$'}Type#ADAPTER", label = WireField.Label.OMIT_IDENTITY)
    val type: Type = Type.UNKNOWN,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    val stringValue: String = "",
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    val intValue: Int = 0,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = WireField.Label.OMIT_IDENTITY)
    val doubleValue: Double = 0.0,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#FLOAT", label = WireField.Label.OMIT_IDENTITY)
    val floatValue: Float = 0f,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY)
    val booleanValue: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AnalyticsParameter, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The identity check returns early. Unknown fields count toward equality, so a parameter
     * decoded with an unlisted type number differs from one built with Type.UNKNOWN.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AnalyticsParameter) return false
        return unknownFields == other.unknownFields && key == other.key && type == other.type &&
            stringValue == other.stringValue && intValue == other.intValue &&
            doubleValue == other.doubleValue && floatValue == other.floatValue &&
            booleanValue == other.booleanValue
    }

    /**
     * The result is cached in the base message's hashCode field, where 0 means not yet computed,
     * so a combined value of 0 is recomputed on each call. Each step multiplies by 37 and then
     * adds the next hash, in the same field order as equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + stringValue.hashCode()
            result = result * 37 + intValue.hashCode()
            result = result * 37 + doubleValue.hashCode()
            result = result * 37 + floatValue.hashCode()
            result = result * 37 + booleanValue.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString() = "AnalyticsParameter{key=$key, type=$type, stringValue=$stringValue, " +
        "intValue=$intValue, doubleValue=$doubleValue, floatValue=$floatValue, booleanValue=$booleanValue}"

    /**
     * Only unknownFields can be replaced, and the other seven fields are always carried over.
     * redact uses this to drop the unknown fields.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): AnalyticsParameter = AnalyticsParameter(
        key, type, stringValue, intValue, doubleValue, floatValue, booleanValue, unknownFields)

    /** The type of a parameter's value. */
    enum class Type(override val value: Int) : WireEnum {
        // UNKNOWN is 0, the proto3 default. encode leaves it out and decode starts from it, so a
        // parameter with no type reads back as UNKNOWN.
        UNKNOWN(0),
        STRING(1),
        INT(2),
        DOUBLE(3),
        FLOAT(4),
        BOOLEAN(5);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(Type::class, Syntax.PROTO_3, UNKNOWN) {
                // Delegates to the public fromValue below. A null result for an unlisted number
                // makes EnumAdapter's decode throw EnumConstantNotFoundException.
                override fun fromValue(value: Int): Type? = Type.fromValue(value)
            }

            /**
             * A linear search over entries: 3 gives DOUBLE, and 9 gives null.
             */
            @JvmStatic
            fun fromValue(value: Int): Type? = entries.firstOrNull { it.value == value }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsParameter> = object : ProtoAdapter<AnalyticsParameter>(
            FieldEncoding.LENGTH_DELIMITED,
            AnalyticsParameter::class,
            "type.googleapis.com/AnalyticsParameter",
            Syntax.PROTO_3,
            null,
            "tagging.proto"
        ) {
            // Example: key "k", type DOUBLE and doubleValue 1.5. The key takes 3 bytes, the type 2
            // bytes, and the double 9 bytes (tag plus 8 fixed bytes), so 14 bytes in all. A float
            // value takes 5 bytes, the tag plus 4.
            override fun encodedSize(value: AnalyticsParameter): Int {
                var size = value.unknownFields.size
                if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
                if (value.type != Type.UNKNOWN) size += Type.ADAPTER.encodedSizeWithTag(2, value.type)
                if (value.stringValue != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.stringValue)
                if (value.intValue != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.intValue)
                if (value.doubleValue != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.doubleValue)
                if (value.floatValue != 0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.floatValue)
                // booleanValue is written only when true, so false and absent read back the same.
                if (value.booleanValue) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.booleanValue)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AnalyticsParameter) {
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
                if (value.type != Type.UNKNOWN) Type.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.stringValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stringValue)
                if (value.intValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.intValue)
                if (value.doubleValue != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.doubleValue)
                if (value.floatValue != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.floatValue)
                if (value.booleanValue) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.booleanValue)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so the tags run from 7 down to 1 after the
            // unknown fields. That yields the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AnalyticsParameter) {
                writer.writeBytes(value.unknownFields)
                if (value.booleanValue) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.booleanValue)
                if (value.floatValue != 0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.floatValue)
                if (value.doubleValue != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.doubleValue)
                if (value.intValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.intValue)
                if (value.stringValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stringValue)
                if (value.type != Type.UNKNOWN) Type.ADAPTER.encodeWithTag(writer, 2, value.type)
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
            }

            // Each value field starts at its zero, so any value field whose tag is absent reads
            // back as zero, false or an empty string.
            override fun decode(reader: ProtoReader): AnalyticsParameter {
                var key = ""
                var type = Type.UNKNOWN
                var stringValue = ""
                var intValue = 0
                var doubleValue = 0.0
                var floatValue = 0f
                var booleanValue = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> key = ProtoAdapter.STRING.decode(reader)
                        // An unlisted type number is kept as a varint unknown field under tag 2,
                        // so the rest of the message still decodes. type keeps its previous value:
                        // UNKNOWN, unless an earlier tag 2 set it.
                        2 -> try {
                            type = Type.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> stringValue = ProtoAdapter.STRING.decode(reader)
                        4 -> intValue = ProtoAdapter.INT32.decode(reader)
                        5 -> doubleValue = ProtoAdapter.DOUBLE.decode(reader)
                        6 -> floatValue = ProtoAdapter.FLOAT.decode(reader)
                        7 -> booleanValue = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AnalyticsParameter(key, type, stringValue, intValue, doubleValue, floatValue, booleanValue, unknownFields)
            }

            // Clears only the unknown fields, which also drops a preserved unlisted type number;
            // the key, type and values stay.
            override fun redact(value: AnalyticsParameter): AnalyticsParameter = value.copy(unknownFields = ByteString.EMPTY)
        }
    }
}
