package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A recipe category of a brand channel's recipes section, with the number of its recipes.
 */
@Serializable
data class DaldaLorRecipeCategory(
    val total: Int,
    @SerialName("@id")
    val id: Long,
    val name: String,
) : Parcelable {

    override fun describeContents() = 0

    /** Read back by CREATOR in the same order: total, id, name. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(total)
        out.writeLong(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaldaLorRecipeCategory> = object : Parcelable.Creator<DaldaLorRecipeCategory> {
            override fun createFromParcel(parcel: Parcel) =
                DaldaLorRecipeCategory(parcel.readInt(), parcel.readLong(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DaldaLorRecipeCategory?>(size)
        }
    }
}
