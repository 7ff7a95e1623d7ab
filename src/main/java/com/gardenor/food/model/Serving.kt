/*
 * Holds an optional serving description with singular and plural labels and a count, which can be
 * written to a Parcel and read back through CREATOR.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Serving(
        val singular: String? = null,
        val plural: String? = null,
        val quantity: Int? = null
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<Serving> {
        /**
         * Arguments evaluate left to right, matching the write order; a 0 flag means quantity was
         * null and no further int follows.
         */
        override fun createFromParcel(parcel: Parcel) = Serving(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
        override fun newArray(size: Int): Array<Serving?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(singular)
        out.writeString(plural)
        if (quantity == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(quantity)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Serving> = ParcelCreator()
    }
}
