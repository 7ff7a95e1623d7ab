/*
 * Identifies one page of the user's photos so it can serve as a lookup key and be passed through a
 * Parcel. The page number is the key's only state, so equality, hashing and parcelling all rest on
 * it.
 */
package com.gardenor.food.store

import android.os.Parcel
import android.os.Parcelable

/**
 * With no argument the key points at page 1.
 */
class UserPhotosKey(
    private val pageNumber: Int = 1,
) : PagedRequestKey() {
    private val type = "userPhoto"

    override fun getType() = type

    override fun getPageNumber() = pageNumber

    override fun withPageNumber(page: Int): PagedRequestKey {
        return UserPhotosKey(pageNumber = page)
    }

    /**
     * Two keys are equal exactly when their page numbers match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPhotosKey) return false
        if (pageNumber != other.pageNumber) return false
        return true
    }

    /**
     * The hash is the page number itself, so page 3 hashes to 3.
     */
    override fun hashCode(): Int {
        return pageNumber
    }

    override fun toString(): String {
        return "UserPhotosKey(pageNumber=$pageNumber)"
    }

    /**
     * Stores only the page number, which createFromParcel reads back with readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNumber)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserPhotosKey> = object : Parcelable.Creator<UserPhotosKey> {

            override fun createFromParcel(dest: Parcel): UserPhotosKey = UserPhotosKey(
                pageNumber = dest.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<UserPhotosKey?>(size)

        }
    }
}
