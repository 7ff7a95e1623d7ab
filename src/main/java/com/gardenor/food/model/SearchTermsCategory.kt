package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.Unit
import com.google.common.collect.j1_2
import com.google.common.collect.x_2
import com.gardenor.food.search.SearchParam
import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import parcels.MultimapParcels
import r.b_2
import ixtalio.BooleanArrays

@Serializable
@SerialName("category")
data class SearchTermsCategory(
        val id: Long = 0,
        override val title: String,
        override val icon: Photo? = null,
        @Serializable(with = Unit::class) val terms: j1_2<String, String> = x_2.h as j1_2<String, String>,
        @Transient val savedTimestamp: Instant? = null
) : SearchCategory, Parcelable {
    // Derived from the terms, but still serialized along with them
    val searchParams: Map<String, @Contextual SearchParam> =
            BooleanArrays.asMap(terms).entries.associate {
                it.key to SearchParam.fromMapEntry(it)
            }

    val searchParamCollection: Set<@Contextual SearchParam> = b_2(searchParams.values)

    /**
     * Field order here must match createFromParcel exactly, because Parcel stores no field names
     * and any reordering corrupts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        // A 0/1 flag comes before the icon so the reader knows whether Photo data follows.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeMap(BooleanArrays.asMap(terms))
        // savedTimestamp is @Transient, so it survives parceling but is dropped by serialization.
        out.writeSerializable(savedTimestamp)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<SearchTermsCategory> {
        override fun createFromParcel(parcel: Parcel): SearchTermsCategory {
            val id = parcel.readLong()
            // title is non-null, so anything written by writeToParcel satisfies the !! here.
            val title = parcel.readString()!!
            val icon: Photo? = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel)
            val terms: j1_2<String, String> = MultimapParcels.readMultimap(parcel)
            val savedTimestamp = parcel.readSerializable() as Instant?
            return SearchTermsCategory(id, title, icon, terms, savedTimestamp)
        }

        override fun newArray(size: Int): Array<SearchTermsCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchTermsCategory> = ParcelCreator()
    }
}
