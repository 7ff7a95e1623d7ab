/*
 * Holds a channel's id, name, two optional images and its sections, and answers lookups of
 * sections by type. It writes itself to a Parcel that the nested Creator reads back field by field
 * in the same order.
 */
package com.garritia.tdg.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritia.tdg.helper.image.ResizableImage
import java.util.EnumSet
import kotlinx.parcelize.parcelableCreator

data class SpecialChannel @JvmOverloads constructor(
        var id: Int = -1,
        var name: String? = null,
        @SerializedName("brand_background_url") var backgroundImage: ResizableImage? = null,
        @SerializedName("brand_icon_url") var brandIcon: ResizableImage? = null,
        var sections: List<Section> = emptyList()
) : Parcelable {
    /**
     * Sections with no real type are dropped, and repeated types collapse because the result is an
     * EnumSet.
     */
    val sectionTypes: Set<SectionType>
        get() = sections.mapNotNullTo(EnumSet.noneOf(SectionType::class.java)) { it.getRealType() }
    
    /**
     * Returns the first section the type matches, or null when none does.
     */
    fun section(type: SectionType) = sections.firstOrNull(type::matches)
    
    fun hasSection(type: SectionType) = sections.any(type::matches)
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // A 1 or 0 flag comes before each optional image, so the reader knows whether image data
        // follows. The Creator must read these values in exactly this order.
        parcel.writeInt(if (backgroundImage != null) 1 else 0)
        backgroundImage?.writeToParcel(parcel, 0)
        parcel.writeInt(if (brandIcon != null) 1 else 0)
        brandIcon?.writeToParcel(parcel, 0)
        // The count comes first so the reader knows how many sections follow.
        parcel.writeInt(sections.size)
        for (section in sections) {
            section.writeToParcel(parcel, 0)
        }
    }
    
    override fun describeContents() = 0
    
    class Creator : Parcelable.Creator<SpecialChannel> {
        /**
         * Reads the values in the order writeToParcel wrote them. A count of 0 makes the range
         * 1..0 empty, so no section is read; a count of 3 reads three.
         */
        override fun createFromParcel(source: Parcel) = SpecialChannel(
                source.readInt(),
                source.readString(),
                if (source.readInt() != 0) parcelableCreator<ResizableImage>().createFromParcel(source) else null,
                if (source.readInt() != 0) parcelableCreator<ResizableImage>().createFromParcel(source) else null,
                (1..source.readInt()).map { Section.CREATOR.createFromParcel(source) }
        )
        
        override fun newArray(size: Int) = arrayOfNulls<SpecialChannel>(size)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialChannel> = Creator()
    }
}
