/*
 * Parcelable value holding a position and a type, written as two ints and read back in the same
 * order.
 */
package com.gardenor.core.list.ads.compose

import android.os.Parcel
import android.os.Parcelable

class NativeInfo(
    val position: Int,
    val type: Int,
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeInfo) return false
        if (position != other.position) return false
        return type == other.type
    }

    /**
     * Uses the usual 31-multiplier mix, so position 2 and type 5 give 31*2+5 = 67, consistent with
     * equals comparing the same two fields.
     */
    override fun hashCode(): Int {
        var result = position
        result = 31 * result + type
        return result
    }

    override fun toString(): String = "NativeInfo(position=$position, type=$type)"


    companion object CREATOR : Parcelable.Creator<NativeInfo> {
        /**
         * Reads position and then type, matching writeToParcel, because swapping either order
         * would mix up the two fields.
         */
        override fun createFromParcel(parcel: Parcel) = NativeInfo(
            position = parcel.readInt(),
            type = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<NativeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
