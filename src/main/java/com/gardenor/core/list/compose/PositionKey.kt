/*
 * Identifies a restoration slot by position and view type and round-trips both through a Parcel,
 * writing position and then type and reading them back in that order.
 */
package com.gardenor.core.list.compose

import android.os.Parcel
import android.os.Parcelable

/**
 * Restoration key based on an item's position and view type.
 */
class PositionKey(val position: Int, val type: Int) : Parcelable {

    override fun toString() = "PositionKey(position=$position, type=$type)"

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PositionKey) return false

        if (position != other.position) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: position 2 and type 1 give 31 * 2 + 1 = 63.
        var result = position
        result = 31 * result + type
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        out.writeInt(type)
    }

    class PositionKeyCreator : Parcelable.Creator<PositionKey> {
        override fun createFromParcel(parcel: Parcel): PositionKey {
            return PositionKey(
                position = parcel.readInt(),
                type = parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PositionKey?>(size)
    }
    companion object {
        /**
         * JvmField turns CREATOR into the static field that Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PositionKey> = PositionKeyCreator()
    }
}
