/*
 * Holds a tool made of a required label and an optional image, serialized under the type name
 * "equipment". It is parcelled as the label, then an image flag, then the image data, and
 * EquipmentCreator reads in that order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("equipment")
class Equipment(override val label: String, override val image: Photo? = null) : Tool {

    override fun describeContents() = 0

    /**
     * Two items with the same label and the same image, or with no image on either, are equal
     * because there is no id to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Equipment) return false

        if (label != other.label) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Equipment(label=$label, image=$image)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        if (image == null) out.writeInt(0)
        else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
    }

    class EquipmentCreator : Parcelable.Creator<Equipment?> {

        override fun createFromParcel(parcel: Parcel) = Equipment(
            label = parcel.readString()!!,
            image = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Equipment?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Equipment?> = EquipmentCreator()
    }
}
