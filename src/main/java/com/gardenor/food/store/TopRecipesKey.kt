/*
 * Identifies one page of top recipes for a given date, so it can serve as a lookup key and be
 * passed through a Parcel. Equality and hashing cover the date, page number and page size.
 * withPageNumber copies the key to fetch a neighbouring page, and CREATOR rebuilds a key from the
 * three values writeToParcel stores.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

class TopRecipesKey(
    val date: LocalDate,
    private val pageNumber: Int,
    val itemsPerPage: Int = 10,
) : PagedRequestKey(
    date = date,
    itemsPerPage = itemsPerPage,
) {
    /**
     * The kind tag returned by getType is the same for every instance and plays no part in
     * equality.
     */
    private val type = "topRecipes"

    override fun getType() = type

    override fun getPageNumber() = pageNumber

    /**
     * Only the page changes, so a date-D key for page 1 turned into page 2 still has date D and
     * the same page size.
     */
    override fun withPageNumber(page: Int): PagedRequestKey {
        return TopRecipesKey(
            date = date,
            pageNumber = page,
            itemsPerPage = itemsPerPage,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopRecipesKey) return false
        if (date != other.date) return false
        if (pageNumber != other.pageNumber) return false
        if (itemsPerPage != other.itemsPerPage) return false
        return true
    }

    /**
     * Uses the same three fields as equals, so equal keys always hash alike.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + pageNumber
        result = 31 * result + itemsPerPage
        return result
    }

    override fun toString(): String {
        return "TopRecipesKey(date=$date, pageNumber=$pageNumber, itemsPerPage=$itemsPerPage)"
    }

    /**
     * The write order (date, page, page size) must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
        dest.writeInt(pageNumber)
        dest.writeInt(itemsPerPage)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TopRecipesKey> = object : Parcelable.Creator<TopRecipesKey> {

            // Reads the values back in the order they were written and casts the serialized value
            // back to LocalDate.
            override fun createFromParcel(dest: Parcel): TopRecipesKey = TopRecipesKey(
                date = dest.readSerializable() as LocalDate,
                pageNumber = dest.readInt(),
                itemsPerPage = dest.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<TopRecipesKey?>(size)

        }
    }
}
