/*
 * The signed-in member, serializable with its API token and parcelled by hand. writeToParcel and
 * CREATOR must keep the same fields in the same order and types, so a new field goes into both at
 * the same position or every later field is read wrong.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in member, with the token the API asks for.
 */
@Serializable
data class CurrentUser(
    @SerialName("@id")
    override val id: Long,
    val token: String,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val username: String? = null,
    val email: String? = null,
    val avatar: Photo? = null,
    /** A member of the site's paying club. */
    val isPlus: Boolean = false,
) : AbstractUser() {

    /**
     * 0 marks no special objects, such as file descriptors, in the parcel.
     */
    override fun describeContents() = 0

    /** Read back by CREATOR in the same order. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // The token is never null, and CREATOR relies on that when it reads it back with !!.
        out.writeString(token)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(username)
        out.writeString(email)
        // Read back with Photo's class loader.
        out.writeParcelable(avatar, flags)
        // Written as 1 or 0; CREATOR reads any nonzero value as true.
        out.writeInt(if (isPlus) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentUser> = object : Parcelable.Creator<CurrentUser> {
            // Reads id, token, firstName, lastName, username, email, avatar and isPlus, mirroring
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = CurrentUser(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Photo::class.java.classLoader),
                parcel.readInt() != 0,
            )

            // Used by Android when it needs an array of parcelled members.
            override fun newArray(size: Int) = arrayOfNulls<CurrentUser?>(size)
        }
    }
}
