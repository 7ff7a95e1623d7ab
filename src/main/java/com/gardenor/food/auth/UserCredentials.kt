/*
 * Holds a user id and a token and carries them across a Parcel, with value equality over both
 * fields.
 */
package com.gardenor.food.auth

import android.os.Parcel
import android.os.Parcelable

class UserCredentials(
    val id: Long,
    val token: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserCredentials

        if (id != other.id) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the id and token hashes with the 31 multiplier, matching the fields that equals
        // checks.
        var result = id.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserCredentials(id=$id, token=$token)"
    }

    /**
     * Writes id then token; createFromParcel reads them back in that order, so the two must change
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCredentials> {
            override fun createFromParcel(parcel: Parcel) = UserCredentials(
                id = parcel.readLong(),
                token = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<UserCredentials?> = arrayOfNulls(size)
        }
    }
}
