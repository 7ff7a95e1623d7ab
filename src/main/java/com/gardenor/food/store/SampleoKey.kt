/*
 * Keys a "sampleo" request by page number and sends it through a Parcel by writing that one Int.
 * The constant requestType is rebuilt on read, so it is never written.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

data class SampleoKey(
    val pageNumber: Int
) : RequestKey() {
    override val requestType: String = "sampleo"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SampleoKey> = object : Parcelable.Creator<SampleoKey> {
            // A read of 3 gives SampleoKey(3), equal by data-class equality to the key that wrote
            // it.
            override fun createFromParcel(parcel: Parcel): SampleoKey = SampleoKey(parcel.readInt())

            override fun newArray(size: Int): Array<SampleoKey?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(pageNumber)
    }
}
