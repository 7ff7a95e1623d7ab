/*
 * Describes one image intent (an integer source, the Intent, and an optional target Uri or File)
 * and makes it parcelable so ImageCaptureInput can nest it. Equality and hashing cover all four
 * fields, and two null uri or file values count as equal.
 */
package com.gardenor.util.resource

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class ImageIntentInfo(
    val source: Int,
    val intent: Intent,
    val uri: Uri? = null,
    val file: File? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageIntentInfo) return false

        if (source != other.source) return false
        if (intent != other.intent) return false
        if (uri != other.uri) return false
        // File equality compares abstract pathnames, not file contents.
        return file == other.file
    }

    override fun hashCode(): Int {
        // Null uri or file adds 0; for example, source 1 with both null gives (31 * 1 + intent
        // hash) * 31 * 31.
        var result = source
        result = 31 * result + intent.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (file?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ImageIntentInfo(source=$source, intent=$intent, uri=$uri, file=$file)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(source)
        dest.writeParcelable(intent, flags)
        dest.writeParcelable(uri, flags)
        // File is not Parcelable, so it goes through Java serialization, which also accepts null.
        dest.writeSerializable(file)
    }

    companion object CREATOR : Parcelable.Creator<ImageIntentInfo> {
        /**
         * The class loader lets the Intent and Uri unparcel, and !! asserts that the non-null
         * intent was written.
         */
        override fun createFromParcel(parcel: Parcel): ImageIntentInfo = ImageIntentInfo(
            source = parcel.readInt(),
            intent = parcel.readParcelable(ImageIntentInfo::class.java.classLoader)!!,
            uri = parcel.readParcelable(ImageIntentInfo::class.java.classLoader),
            file = parcel.readSerializable() as File?
        )

        override fun newArray(size: Int): Array<ImageIntentInfo?> = arrayOfNulls(size)
    }
}
