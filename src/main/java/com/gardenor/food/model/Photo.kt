package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An image of the API: its url, caption (legend), credit and pixel size when known.
 */
@Serializable
data class Photo(
    @SerialName("@id")
    val id: Long? = null,
    @JvmField
    val url: String? = null,
    val legend: PossibleHtmlString? = null,
    val credit: PossibleHtmlString? = null,
    val width: Int? = null,
    val height: Int? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order must match CREATOR: id, url, legend, credit, width, height; each nullable value
     * goes through writeValue, which records its own null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeString(url)
        out.writeString(legend?.raw)
        out.writeString(credit?.raw)
        out.writeValue(width)
        out.writeValue(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel) = Photo(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString()?.let(::PossibleHtmlString),
                parcel.readString()?.let(::PossibleHtmlString),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
            )

            override fun newArray(size: Int) = arrayOfNulls<Photo?>(size)
        }
    }
}
