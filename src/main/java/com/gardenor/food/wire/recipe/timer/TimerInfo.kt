/*
 * Holds the recipe timer's state as an immutable proto3 message and converts it to and from bytes
 * through ADAPTER, with Mode and its EnumAdapter handling field 1. Every field is left out of the
 * encoding at its default, so a STOPPED timer with recipeId 0, an empty title and a timeValue of 0
 * encodes to nothing but its unknown fields. Decoding starts from those defaults. A mode number
 * that Mode does not list leaves mode unchanged and keeps the raw number in unknownFields, so a
 * later encode writes it back. The hash code is computed once and cached in the base message.
 */
package com.gardenor.food.wire.recipe.timer

import android.os.Parcelable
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
 * Proto3 message of the recipe timer, kept in the "timer" DataStore: its [mode], the recipe it
 * belongs to, and [timeValue], the end instant in epoch milliseconds while RUNNING or the time left
 * in milliseconds while PAUSED.
 */
class TimerInfo(
    @field:WireField(tag = 1, adapter = "com.gardenor.food.wire.recipe.timer.TimerInfo${'$'}Mode#ADAPTER")
    val mode: Mode = Mode.STOPPED,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val recipeId: Long = 0L,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val recipeTitle: String = "",
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val timeValue: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<TimerInfo, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The identity check returns early. Unknown fields count toward equality, so a timer decoded
     * with an unlisted mode number differs from one that never carried it.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TimerInfo) return false
        return unknownFields == other.unknownFields && mode == other.mode && recipeId == other.recipeId &&
            recipeTitle == other.recipeTitle && timeValue == other.timeValue
    }

    /**
     * The result is cached in the base message's hashCode field, where 0 means not yet computed,
     * so a combined value of exactly 0 is recomputed on every call. The cache holds because every
     * property is a val.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + mode.hashCode()
            result = result * 37 + recipeId.hashCode()
            result = result * 37 + recipeTitle.hashCode()
            result = result * 37 + timeValue.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String =
        "TimerInfo{mode=$mode, recipeId=$recipeId, recipeTitle=$recipeTitle, timeValue=$timeValue}"

    fun copy(
        mode: Mode = this.mode,
        recipeId: Long = this.recipeId,
        recipeTitle: String = this.recipeTitle,
        timeValue: Long = this.timeValue,
        unknownFields: ByteString = this.unknownFields
    ): TimerInfo = TimerInfo(mode, recipeId, recipeTitle, timeValue, unknownFields)

    /**
     * The numbers are the wire values. STOPPED is 0, the proto3 default, which is why encode skips
     * it and decode starts from it. Renumbering a constant changes how stored timers read back.
     */
    enum class Mode(override val value: Int) : WireEnum {
        STOPPED(0),
        RUNNING(1),
        PAUSED(2);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Mode> = object : EnumAdapter<Mode>(Mode::class, Syntax.PROTO_3, STOPPED) {
                // Returns null for a number that is not listed, which makes EnumAdapter's decode
                // throw EnumConstantNotFoundException; decode below catches it.
                override fun fromValue(value: Int): Mode? = entries.firstOrNull { it.value == value }
            }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TimerInfo> = object : ProtoAdapter<TimerInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            TimerInfo::class,
            "type.googleapis.com/TimerInfo",
            Syntax.PROTO_3,
            null,
            "timer.proto"
        ) {
            // Proto3 leaves fields at their default value out of the encoding.
            override fun encodedSize(value: TimerInfo): Int {
                var size = value.unknownFields.size
                // Example: RUNNING adds 2 bytes (the tag and the varint 1). A recipeTitle of 10
                // ASCII characters adds 12 bytes (tag, length and 10 bytes).
                if (value.mode != Mode.STOPPED) size += Mode.ADAPTER.encodedSizeWithTag(1, value.mode)
                if (value.recipeId != 0L) size += INT64.encodedSizeWithTag(2, value.recipeId)
                if (value.recipeTitle != "") size += STRING.encodedSizeWithTag(3, value.recipeTitle)
                // Example: a PAUSED timer with 90,000 ms left adds 4 bytes, the tag plus a 3-byte
                // varint. A timeValue of 0 adds nothing and reads back as 0.
                if (value.timeValue != 0L) size += INT64.encodedSizeWithTag(4, value.timeValue)
                return size
            }

            override fun encode(writer: ProtoWriter, value: TimerInfo) {
                if (value.mode != Mode.STOPPED) Mode.ADAPTER.encodeWithTag(writer, 1, value.mode)
                if (value.recipeId != 0L) INT64.encodeWithTag(writer, 2, value.recipeId)
                if (value.recipeTitle != "") STRING.encodeWithTag(writer, 3, value.recipeTitle)
                if (value.timeValue != 0L) INT64.encodeWithTag(writer, 4, value.timeValue)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so the tags run from 4 down to 1 after the
            // unknown fields. That yields the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: TimerInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.timeValue != 0L) INT64.encodeWithTag(writer, 4, value.timeValue)
                if (value.recipeTitle != "") STRING.encodeWithTag(writer, 3, value.recipeTitle)
                if (value.recipeId != 0L) INT64.encodeWithTag(writer, 2, value.recipeId)
                if (value.mode != Mode.STOPPED) Mode.ADAPTER.encodeWithTag(writer, 1, value.mode)
            }

            override fun decode(reader: ProtoReader): TimerInfo {
                var mode = Mode.STOPPED
                var recipeId = 0L
                var recipeTitle = ""
                var timeValue = 0L
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An unlisted mode number is caught here so it does not fail the whole
                        // decode. The number is added as a varint unknown field under tag 1 so
                        // that it survives a rewrite. mode keeps its current value: STOPPED,
                        // unless an earlier tag 1 set it.
                        1 -> try {
                            mode = Mode.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> recipeId = INT64.decode(reader)
                        3 -> recipeTitle = STRING.decode(reader)
                        4 -> timeValue = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TimerInfo(mode, recipeId, recipeTitle, timeValue, unknownFields)
            }

            // Clears only the unknown fields, which also drops a preserved unlisted mode number.
            override fun redact(value: TimerInfo): TimerInfo = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimerInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
