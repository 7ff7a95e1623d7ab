/*
 * Keys a paged request of type "gold_circle" by its page number and carries it through an Android
 * Parcel. Only pageNumber is written, because requestType is a constant that every instance sets
 * again.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class GoldCircleKey(
    val pageNumber: Int
) : RequestKey() {
    override val requestType: String = "gold_circle"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoldCircleKey> = object : Parcelable.Creator<GoldCircleKey> {
            override fun createFromParcel(parcel: Parcel): GoldCircleKey = GoldCircleKey(parcel.readInt())

            override fun newArray(size: Int): Array<GoldCircleKey?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with createFromParcel, which reads exactly one Int back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageNumber)
    }
}
