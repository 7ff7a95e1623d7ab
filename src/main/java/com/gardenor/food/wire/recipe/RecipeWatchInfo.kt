/*
 * Holds one recipe's watch progress as an immutable proto3 message and converts it to and from
 * bytes through ADAPTER. reached and id follow proto3 defaults and are left out at false and 0.
 * title, imageUrl, watchTime and updatedAt are nullable and are left out only when null, so an
 * empty title or a zero watchTime is still written and reads back as set. Decoding starts every
 * field at the same defaults, so a missing tag reads back as false, 0 or null. Unknown tags are
 * kept in unknownFields and written after the known ones.
 */
package com.gardenor.food.wire.recipe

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

/**
 * Proto3 message of the recipe being watched, kept in the "recipe_watch_time" DataStore: the
 * recipe ([id], [title], [imageUrl]), the time it was watched so far in milliseconds
 * ([watchTime]), when that time was last counted (epoch milliseconds, [updatedAt]), and whether it
 * reached the profile's minimum watch time for rating ([reached]).
 */
class RecipeWatchInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    val reached: Boolean = false,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val id: Long = 0L,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val title: String? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val imageUrl: String? = null,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val watchTime: Long? = null,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val updatedAt: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RecipeWatchInfo, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The nullable fields are compared by value, so null equals only null, and a watchTime of 0
     * differs from a missing one.
     */
    override fun equals(other: Any?): Boolean =
        other is RecipeWatchInfo && unknownFields == other.unknownFields && reached == other.reached && id == other.id &&
            title == other.title && imageUrl == other.imageUrl && watchTime == other.watchTime && updatedAt == other.updatedAt

    /**
     * The hash is recomputed on each call. The fold starts at 0 and multiplies the running value
     * by 37 before adding each hash, so the unknown fields' hash enters first, and null entries
     * hash to 0.
     */
    override fun hashCode(): Int =
        listOf(unknownFields, reached, id, title, imageUrl, watchTime, updatedAt).fold(0) { h, v -> h * 37 + v.hashCode() }

    override fun toString(): String =
        "RecipeWatchInfo{reached=$reached, id=$id, title=$title, imageUrl=$imageUrl, watchTime=$watchTime, updatedAt=$updatedAt}"

    /**
     * Any argument left out keeps its current value. Passing null for one of the four optional
     * fields leaves it out of the next encoding.
     */
    fun copy(
        reached: Boolean = this.reached,
        id: Long = this.id,
        title: String? = this.title,
        imageUrl: String? = this.imageUrl,
        watchTime: Long? = this.watchTime,
        updatedAt: Long? = this.updatedAt,
        unknownFields: ByteString = this.unknownFields
    ): RecipeWatchInfo = RecipeWatchInfo(reached, id, title, imageUrl, watchTime, updatedAt, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RecipeWatchInfo> = object : ProtoAdapter<RecipeWatchInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            RecipeWatchInfo::class,
            "type.googleapis.com/RecipeWatchInfo",
            Syntax.PROTO_3,
            null,
            "recipe_watch_info.proto"
        ) {
            // Proto3: reached and id are left out at their default value, the optional fields when null.
            override fun encodedSize(value: RecipeWatchInfo): Int {
                var size = value.unknownFields.size
                if (value.reached) size += BOOL.encodedSizeWithTag(1, true)
                // Example: id = 42 takes 1 tag byte and 1 varint byte. A watchTime of 90,000 ms
                // needs a 3-byte varint plus its tag, so 4 bytes.
                if (value.id != 0L) size += INT64.encodedSizeWithTag(2, value.id)
                // encodedSizeWithTag counts 0 for a null value, so null optional fields need no
                // check here. A non-null empty title still counts its tag and length byte, which
                // is 2 bytes.
                size += STRING.encodedSizeWithTag(3, value.title)
                size += STRING.encodedSizeWithTag(4, value.imageUrl)
                size += INT64.encodedSizeWithTag(5, value.watchTime)
                size += INT64.encodedSizeWithTag(6, value.updatedAt)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RecipeWatchInfo) {
                if (value.reached) BOOL.encodeWithTag(writer, 1, true)
                if (value.id != 0L) INT64.encodeWithTag(writer, 2, value.id)
                // encodeWithTag writes nothing for null, in step with encodedSize, so the bytes
                // written match the size counted.
                STRING.encodeWithTag(writer, 3, value.title)
                STRING.encodeWithTag(writer, 4, value.imageUrl)
                INT64.encodeWithTag(writer, 5, value.watchTime)
                INT64.encodeWithTag(writer, 6, value.updatedAt)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so the tags run from 6 down to 1 after the
            // unknown fields. This puts the bytes in the same order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: RecipeWatchInfo) {
                writer.writeBytes(value.unknownFields)
                INT64.encodeWithTag(writer, 6, value.updatedAt)
                INT64.encodeWithTag(writer, 5, value.watchTime)
                STRING.encodeWithTag(writer, 4, value.imageUrl)
                STRING.encodeWithTag(writer, 3, value.title)
                if (value.id != 0L) INT64.encodeWithTag(writer, 2, value.id)
                if (value.reached) BOOL.encodeWithTag(writer, 1, true)
            }

            // Starting the optional fields at null keeps an absent tag distinct from a tag that
            // holds 0 or an empty string.
            override fun decode(reader: ProtoReader): RecipeWatchInfo {
                var reached = false
                var id = 0L
                var title: String? = null
                var imageUrl: String? = null
                var watchTime: Long? = null
                var updatedAt: Long? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> reached = BOOL.decode(reader)
                        2 -> id = INT64.decode(reader)
                        3 -> title = STRING.decode(reader)
                        4 -> imageUrl = STRING.decode(reader)
                        5 -> watchTime = INT64.decode(reader)
                        // A repeated tag overwrites the earlier value, so the last one in the
                        // bytes wins.
                        6 -> updatedAt = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RecipeWatchInfo(reached, id, title, imageUrl, watchTime, updatedAt, unknownFields)
            }

            // Only unknown fields are dropped; the recipe fields and times stay.
            override fun redact(value: RecipeWatchInfo): RecipeWatchInfo = value.copy(unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RecipeWatchInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
