/*
 * Holds a record with an id, an optional title, icon and cover photo, a list of sections and a
 * local save time. It is serialized with kotlinx.serialization and also passed between Android
 * components as a Parcelable. writeToParcel and DetailedDaldaLorCreator.createFromParcel must
 * handle the fields in the same order, and Android rebuilds instances through the companion
 * CREATOR.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.time.Instant

@Serializable
class DetailedDaldaLor(
    @SerialName("@id")
    override val id: Long,
    override val title: String? = null,
    override val icon: Photo? = null,
    val cover: Photo? = null,
    val sections: List<DaldaLorSection> = emptyList(),
    @Transient
    override val savedTimestamp: Instant? = null
) : AbstractBrandedChannel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailedDaldaLor) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (cover != other.cover) return false
        if (sections != other.sections) return false
        if (savedTimestamp != other.savedTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + sections.hashCode()
        result = 31 * result + (savedTimestamp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DetailedDaldaLor(id=$id, title=$title, icon=$icon, cover=$cover, sections=$sections, savedTimestamp=$savedTimestamp)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        // An int flag of 0 or 1 tells the reader whether Photo fields follow and so whether to
        // call Photo.CREATOR.
        if (icon == null) out.writeInt(0)
        else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        if (cover == null) out.writeInt(0)
        else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
        // Sections are written as a count followed by each parcelable
        out.writeInt(sections.size)
        // writeParcelable also stores each item's class name, which readParcelable needs. For two
        // sections, the count 2 is written, then two entries.
        sections.forEach { out.writeParcelable(it, flags) }
        // The timestamp is written last, so readSerializable must also come last when reading. A
        // null Instant is written as null and read back as null.
        out.writeSerializable(savedTimestamp)
    }

    class DetailedDaldaLorCreator : Parcelable.Creator<DetailedDaldaLor?> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = DetailedDaldaLor(
            id = parcel.readLong(),
            title = parcel.readString(),
            icon = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
            cover = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
            sections = List(parcel.readInt()) {
                // This class loader is used to find each section's class by the name that
                // writeParcelable stored.
                parcel.readParcelable<DaldaLorSection>(DetailedDaldaLor::class.java.classLoader)
            } as List<DaldaLorSection>,
            savedTimestamp = parcel.readSerializable() as Instant?
        )

        override fun newArray(size: Int) = arrayOfNulls<DetailedDaldaLor?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailedDaldaLor?> = DetailedDaldaLorCreator()
    }
}
