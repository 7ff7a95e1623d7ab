/*
 * Advice that holds the raw string alongside the formatted text, parcelled by hand.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * An advice.
 * @param originalContent string of original advice
 * @param content formatted advice content
 */
data class Advice(
    val originalContent: String,
    val content: CharSequence
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalContent)
        // TextUtils writes the CharSequence together with its spans, so the formatting survives
        // the parcel.
        TextUtils.writeToParcel(content, dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Advice> {
            override fun createFromParcel(parcel: Parcel): Advice {
                // The read order must match writeToParcel: the string first, then the char
                // sequence.
                return Advice(parcel.readString()!!, TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Advice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
