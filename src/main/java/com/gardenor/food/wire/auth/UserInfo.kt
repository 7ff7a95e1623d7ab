/*
 * Holds the user session as an immutable proto3 message and converts it to and from bytes through
 * the ADAPTER objects in the companion objects. UserInfo.ADAPTER writes loggedIn and, when a user
 * is present, hands that User to User.ADAPTER as the length-delimited field 2. Decoding walks the
 * tags with the same pairing and rebuilds both objects. Tags that neither adapter knows are
 * carried in unknownFields, so they survive a read and rewrite. Changed messages are made with
 * copy, because newBuilder throws, and the CREATOR fields move both messages through a Parcel by
 * way of the same adapters.
 */
package com.gardenor.food.wire.auth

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
 * Proto3 message of the user session, kept in the "userInfo" DataStore: whether a member is
 * signed in, and that member ([user], null when signed out).
 */
class UserInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    val loggedIn: Boolean = false,
    @field:WireField(tag = 2, adapter = "com.gardenor.food.wire.auth.UserInfo${'$'}User#ADAPTER")
    val user: User? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<UserInfo, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields take part in equality, so two sessions with the same loggedIn and user differ
     * when only one was decoded with extra tags. The user field is compared with User.equals, and
     * two null users are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is UserInfo && unknownFields == other.unknownFields && loggedIn == other.loggedIn && user == other.user

    /**
     * The hash is recomputed on each call. Example with loggedIn = true and no user: (U * 37 +
     * 1231) * 37 + 0. Here U is the unknown fields' hash, 1231 is the hash of Boolean true, and a
     * null user hashes to 0.
     */
    override fun hashCode(): Int = (unknownFields.hashCode() * 37 + loggedIn.hashCode()) * 37 + user.hashCode()

    override fun toString(): String = "UserInfo{loggedIn=$loggedIn, user=$user}"

    /**
     * Any argument left out keeps its current value. loggedIn and user are not tied together here,
     * so passing user = null leaves loggedIn as given.
     */
    fun copy(loggedIn: Boolean = this.loggedIn, user: User? = this.user, unknownFields: ByteString = this.unknownFields): UserInfo =
        UserInfo(loggedIn, user, unknownFields)

    /** The signed-in member: its [id] and whether it gets the newsletter. */
    class User(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
        val id: Long = 0L,
        @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
        val newsletterEnabled: Boolean = false,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<User, Nothing>(ADAPTER, unknownFields) {

        override fun newBuilder(): Nothing =
            throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        override fun equals(other: Any?): Boolean =
            other is User && unknownFields == other.unknownFields && id == other.id && newsletterEnabled == other.newsletterEnabled

        override fun hashCode(): Int = (unknownFields.hashCode() * 37 + id.hashCode()) * 37 + newsletterEnabled.hashCode()

        override fun toString(): String = "User{id=$id, newsletterEnabled=$newsletterEnabled}"

        fun copy(id: Long = this.id, newsletterEnabled: Boolean = this.newsletterEnabled, unknownFields: ByteString = this.unknownFields): User =
            User(id, newsletterEnabled, unknownFields)

        companion object {
            // Size example for id = 5 and newsletterEnabled = true: tag 1 plus a one-byte varint
            // is 2 bytes, and tag 2 plus the true byte is 2 more, so 4 bytes plus any unknown
            // fields. A User with both fields at their defaults encodes to nothing but its unknown
            // fields.
            @JvmField
            val ADAPTER: ProtoAdapter<User> = object : ProtoAdapter<User>(
                FieldEncoding.LENGTH_DELIMITED, User::class, "type.googleapis.com/UserInfo.User", Syntax.PROTO_3, null, "user_info.proto"
            ) {
                // Proto3 leaves fields at their default value out of the encoding.
                override fun encodedSize(value: User): Int = value.unknownFields.size +
                    (if (value.id != 0L) INT64.encodedSizeWithTag(1, value.id) else 0) +
                    (if (value.newsletterEnabled) BOOL.encodedSizeWithTag(2, true) else 0)

                // Writes tags in ascending order and appends the unknown fields last. This method
                // repeats the default checks of encodedSize, so the bytes written match the size
                // counted.
                override fun encode(writer: ProtoWriter, value: User) {
                    if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
                    if (value.newsletterEnabled) BOOL.encodeWithTag(writer, 2, true)
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end, so the steps run in the
                // opposite order: unknown fields first, then tag 2, then tag 1. The result is the
                // same byte layout as the forward encode.
                override fun encode(writer: ReverseProtoWriter, value: User) {
                    writer.writeBytes(value.unknownFields)
                    if (value.newsletterEnabled) BOOL.encodeWithTag(writer, 2, true)
                    if (value.id != 0L) INT64.encodeWithTag(writer, 1, value.id)
                }

                // Starts from the proto3 defaults, so absent tags read back as 0 and false. If a
                // tag repeats, the last value wins, and forEachTag returns every unlisted tag as
                // unknownFields.
                override fun decode(reader: ProtoReader): User {
                    var id = 0L
                    var newsletterEnabled = false
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> id = INT64.decode(reader)
                            2 -> newsletterEnabled = BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return User(id, newsletterEnabled, unknownFields)
                }

                // No field is marked for redaction, so redacting only drops the unknown fields.
                override fun redact(value: User): User = value.copy(unknownFields = ByteString.EMPTY)
            }

            // Lets a User be put in a Parcel, with its bytes read back through ADAPTER.
            @JvmField
            val CREATOR: Parcelable.Creator<User> = AndroidMessage.newCreator(ADAPTER)
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UserInfo> = object : ProtoAdapter<UserInfo>(
            FieldEncoding.LENGTH_DELIMITED, UserInfo::class, "type.googleapis.com/UserInfo", Syntax.PROTO_3, null, "user_info.proto"
        ) {
            // Example: loggedIn = true with the User above takes 2 bytes for tag 1. Tag 2 needs 1
            // tag byte, 1 length byte and the User's 4 bytes, so the total is 8 bytes. user = null
            // adds nothing.
            override fun encodedSize(value: UserInfo): Int = value.unknownFields.size +
                (if (value.loggedIn) BOOL.encodedSizeWithTag(1, true) else 0) +
                (value.user?.let { User.ADAPTER.encodedSizeWithTag(2, it) } ?: 0)

            override fun encode(writer: ProtoWriter, value: UserInfo) {
                if (value.loggedIn) BOOL.encodeWithTag(writer, 1, true)
                value.user?.let { User.ADAPTER.encodeWithTag(writer, 2, it) }
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: UserInfo) {
                writer.writeBytes(value.unknownFields)
                value.user?.let { User.ADAPTER.encodeWithTag(writer, 2, it) }
                if (value.loggedIn) BOOL.encodeWithTag(writer, 1, true)
            }

            // When there is no tag 2, user stays null, so a decoded signed-out session has no User
            // object rather than a User with id 0.
            override fun decode(reader: ProtoReader): UserInfo {
                var loggedIn = false
                var user: User? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> loggedIn = BOOL.decode(reader)
                        // The nested bytes go to User.ADAPTER, which reads only its own
                        // length-delimited span and keeps the User's unknown tags inside the User.
                        2 -> user = User.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserInfo(loggedIn, user, unknownFields)
            }

            // Redacts the nested User as well, so unknown fields are cleared at both levels while
            // loggedIn, id and newsletterEnabled stay.
            override fun redact(value: UserInfo): UserInfo = value.copy(user = value.user?.let(User.ADAPTER::redact), unknownFields = ByteString.EMPTY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
