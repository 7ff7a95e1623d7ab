/*
 * Describes a server section by id, type and template type, and can be written to and rebuilt from
 * a Parcel. getRealType resolves its SectionType.
 */
package com.garritia.tdg.data.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Section @JvmOverloads constructor(var id: Int = -1,
                   var type: String? = null,
                   @SerializedName("template_type")var templateType: String? = null) : Parcelable {

    /**
     * Returns the first enum constant whose matches accepts this section, or null; e.g. type
     * "product" with a null template matches neither HIGHLIGHT nor PRODUCT, so null.
     */
    fun getRealType(): SectionType? {
        SectionType.values().forEach { if (it.matches(this)) return it }
        return null
    }

    override fun describeContents() = 0

    /**
     * Write order must mirror the reads in createFromParcel: id, type, then templateType.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(templateType)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel) = Section(parcel.readInt(),
                                                                    parcel.readString(),
                                                                    parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }
    }
}
