/*
 * Lists the actions that can lead to a login prompt, each with a fixed label. A value is parceled
 * as its constant name and rebuilt with valueOf on read.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable

enum class LoginSource(override val label: String) : Source {
    FAVORITE("Add_Favorites_Recipe"),
    COMMENTS("Comments_Recipe"),
    PICTURE("Add_Photo_Recipe"),
    FAVORITES_LIST("Favorites_tab"),
    ACCOUNT_ICON("Account_icon");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginSource> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<LoginSource> {
        /**
         * A null string fails the !! and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): LoginSource =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<LoginSource>(size)
    }
}
