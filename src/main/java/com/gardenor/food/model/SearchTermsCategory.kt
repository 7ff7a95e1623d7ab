/*
 * Models a named search category whose terms multimap is turned into one SearchParam per distinct
 * key. It crosses process boundaries as a Parcelable and is also handled by kotlinx serialization.
 * writeToParcel and ParcelCreator.createFromParcel must use one field order: id, title, icon flag
 * and icon, terms map, then timestamp.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.json.serializers.ImmutableMapSerializer
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMultimap
import com.gardenor.food.search.SearchParam
import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ixtalio.BooleanArrays

@Serializable
@SerialName("category")
data class SearchTermsCategory(
        val id: Long = 0,
        override val title: String,
        override val icon: Photo? = null,
        @Serializable(with = ImmutableMapSerializer::class) val terms: ImmutableMultimap<String, String> = ImmutableListMultimap.of(),
        @Transient val savedTimestamp: Instant? = null
) : SearchCategory, Parcelable {
    // Derived from the terms, but still serialized along with them
    val searchParams: Map<String, @Contextual SearchParam> =
            terms.asMap().entries.associate {
                // Each distinct key becomes one entry, and SearchParam.fromMapEntry receives the
                // key with all its values, so terms a→x and a→y give a single param for a.
                it.key to SearchParam.fromMapEntry(it)
            }

    /**
     * The LinkedHashSet keeps the map's iteration order and drops params that are equal.
     */
    val searchParamCollection: Set<@Contextual SearchParam> = LinkedHashSet(searchParams.values)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        // An int flag of 0 or 1 marks whether icon data follows; createFromParcel reads the same
        // flag before deciding to build a Photo.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        out.writeMap(BooleanArrays.toMap(terms))
        // savedTimestamp is skipped by kotlinx serialization but still travels in the parcel,
        // including when it is null.
        out.writeSerializable(savedTimestamp)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<SearchTermsCategory> {
        override fun createFromParcel(parcel: Parcel): SearchTermsCategory {
            val id = parcel.readLong()
            // The !! throws if the parcel holds a null title.
            val title = parcel.readString()!!
            val icon: Photo? = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel)
            val terms: ImmutableMultimap<String, String> =
                BooleanArrays.fromMap(HashMap<String, List<String>>().also { parcel.readMap(it, SearchTermsCategory::class.java.classLoader) })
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
