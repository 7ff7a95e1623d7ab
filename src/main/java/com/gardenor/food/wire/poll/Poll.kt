/*
 * Holds a poll as an immutable proto3 message and converts it to and from bytes through ADAPTER.
 * steps is a repeated string field: encode writes one tag-3 record per entry in list order, and
 * decode appends each tag-3 record as it is read, so order and duplicates survive a round trip.
 * name and askEmail are left out at their defaults. Tags that decode does not know are kept in
 * unknownFields and written back after the known fields.
 */
package com.gardenor.food.wire.poll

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

/**
 * Proto3 message of the app profile's poll, stored with the profile: its campaign [name], whether
 * it asks for an email after the last answer ([askEmail]), and its [steps] by their ids.
 */
class Poll(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val name: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    val askEmail: Boolean = false,
    steps: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Poll, Nothing>(ADAPTER, unknownFields) {
    /**
     * The property is built from the constructor's steps parameter through immutableCopyOf.
     * equals, hashCode, copy and the adapter all use this property, not the parameter.
     */
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    val steps: List<String> = immutableCopyOf("steps", steps)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean =
        other is Poll && unknownFields == other.unknownFields && name == other.name && askEmail == other.askEmail && steps == other.steps

    /**
     * The hash is recomputed on each call. It folds in the unknown fields, name, askEmail and
     * steps in that order, multiplying by 37 between them.
     */
    override fun hashCode(): Int = ((unknownFields.hashCode() * 37 + name.hashCode()) * 37 + askEmail.hashCode()) * 37 + steps.hashCode()

    override fun toString(): String = "Poll{name=$name, askEmail=$askEmail, steps=$steps}"

    fun copy(name: String = this.name, askEmail: Boolean = this.askEmail, steps: List<String> = this.steps, unknownFields: ByteString = this.unknownFields): Poll =
        Poll(name, askEmail, steps, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Poll> = object : ProtoAdapter<Poll>(
            FieldEncoding.LENGTH_DELIMITED,
            Poll::class,
            "type.googleapis.com/Poll",
            Syntax.PROTO_3,
            null,
            "poll.proto"
        ) {
            // Example: name "A", askEmail false and steps ["x", "y"]. Tag 1 takes 3 bytes (tag,
            // length, one character), tag 2 takes none, and each step takes 3 bytes for tag 3, so
            // the total is 9 bytes. An empty steps list adds 0.
            override fun encodedSize(value: Poll): Int {
                var size = value.unknownFields.size
                if (value.name != "") size += STRING.encodedSizeWithTag(1, value.name)
                if (value.askEmail) size += BOOL.encodedSizeWithTag(2, true)
                size += STRING.asRepeated().encodedSizeWithTag(3, value.steps)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Poll) {
                if (value.name != "") STRING.encodeWithTag(writer, 1, value.name)
                if (value.askEmail) BOOL.encodeWithTag(writer, 2, true)
                STRING.asRepeated().encodeWithTag(writer, 3, value.steps)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so steps come before tags 2 and 1 here. That
            // yields the same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Poll) {
                writer.writeBytes(value.unknownFields)
                STRING.asRepeated().encodeWithTag(writer, 3, value.steps)
                if (value.askEmail) BOOL.encodeWithTag(writer, 2, true)
                if (value.name != "") STRING.encodeWithTag(writer, 1, value.name)
            }

            override fun decode(reader: ProtoReader): Poll {
                // These defaults match what encode leaves out, so an empty name and a false
                // askEmail read back unchanged.
                var name = ""
                var askEmail = false
                // Entries are collected in a mutable list here, which the constructor then exposes
                // as the steps property.
                val steps = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> name = STRING.decode(reader)
                        2 -> askEmail = BOOL.decode(reader)
                        // Each tag-3 record adds one entry, so the list grows in the order read. A
                        // repeated tag 1 or tag 2 instead overwrites, and the last value wins.
                        3 -> steps.add(STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Poll(name, askEmail, steps, unknownFields)
            }

            // Only the unknown fields are dropped; name, askEmail and steps stay.
            override fun redact(value: Poll): Poll = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Poll> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
