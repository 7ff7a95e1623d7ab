/*
 * Bundles the parameters of an image capture request (the intent details, size limits and allowed
 * output formats) so they can travel in a Parcel. Equality, hashing and toString are written by
 * hand and treat the compressFormats array by content. writeToParcel and createFromParcel must
 * keep the same field order, with the nested ImageIntentInfo first.
 */
package com.gardenor.util.resource

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import java.util.Arrays

class ImageCaptureInput(
    val imageInfo: ImageIntentInfo,
    val maxSize: Int,
    val maxFileSize: Long,
    val minSize: Size,
    val compressFormats: Array<Bitmap.CompressFormat>,
) : Parcelable {

    /**
     * Leaves maxSize unbounded at Int.MAX_VALUE and sets maxFileSize to 2097152.
     */
    constructor(
        imageInfo: ImageIntentInfo,
        minSize: Size,
        compressFormats: Array<Bitmap.CompressFormat>
    ) : this(imageInfo, Int.MAX_VALUE, 2097152, minSize, compressFormats)

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageCaptureInput

        if (imageInfo != other.imageInfo) return false
        if (maxSize != other.maxSize) return false
        if (maxFileSize != other.maxFileSize) return false
        if (minSize != other.minSize) return false
        // contentEquals compares the formats element by element in order, so the same formats
        // listed in a different order are unequal.
        if (!compressFormats.contentEquals(other.compressFormats)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageInfo.hashCode()
        result = 31 * result + maxSize
        result = 31 * result + maxFileSize.hashCode()
        result = 31 * result + minSize.hashCode()
        // contentHashCode agrees with contentEquals, so equal objects get equal hashes.
        result = 31 * result + compressFormats.contentHashCode()
        return result
    }

    override fun toString(): String =
        "ImageCaptureInput(imageInfo=$imageInfo, maxSize=$maxSize, maxFileSize=$maxFileSize, minSize=$minSize, compressFormats=${Arrays.toString(compressFormats)})"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        imageInfo.writeToParcel(dest, flags)
        dest.writeInt(maxSize)
        dest.writeLong(maxFileSize)
        dest.writeSize(minSize)
        // The count goes first so the reader knows how many names follow, and each format is sent
        // as its enum name.
        dest.writeInt(compressFormats.size)
        compressFormats.forEach { dest.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<ImageCaptureInput> {
        /**
         * Reads the fields in the order writeToParcel wrote them; valueOf throws on an unknown
         * name, and !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): ImageCaptureInput = ImageCaptureInput(
            imageInfo = ImageIntentInfo.CREATOR.createFromParcel(parcel),
            maxSize = parcel.readInt(),
            maxFileSize = parcel.readLong(),
            minSize = parcel.readSize(),
            compressFormats = Array(parcel.readInt()) { Bitmap.CompressFormat.valueOf(parcel.readString()!!) }
        )

        override fun newArray(size: Int): Array<ImageCaptureInput?> = arrayOfNulls(size)
    }
}
