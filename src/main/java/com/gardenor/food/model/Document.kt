/*
 * Describes a document with an id and an optional title, url and image, serialized under the type
 * name "document". It is parcelled field by field, and DocumentCreator reads in the order that
 * writeToParcel writes: id, title, url, then an image flag.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("document")
class Document(
  @SerialName("@id")
  override val id: Long,
  val title: String? = null,
  val url: String? = null,
  val image: Photo? = null
) : IndexedFoodEntity, HighlightContent {

  /**
   * Equality and hashCode use all four fields, so two documents with the same id but different
   * urls are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Document) return false

    if (id != other.id) return false
    if (title != other.title) return false
    if (url != other.url) return false
    if (image != other.image) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Document(id=$id, title=$title, url=$url, image=$image)"

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeString(title)
    out.writeString(url)
    // An int of 0 means there is no image. An int of 1 means Photo fields follow, and they are
    // read back through Photo.CREATOR.
    if (image == null) out.writeInt(0)
    else {
      out.writeInt(1)
      image.writeToParcel(out, flags)
    }
  }

  class DocumentCreator : Parcelable.Creator<Document?> {

    override fun createFromParcel(parcel: Parcel) = Document(
      id = parcel.readLong(),
      title = parcel.readString(),
      url = parcel.readString(),
      image = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
    )

    /**
     * Returns an array of nulls of the given size, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int) = arrayOfNulls<Document?>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Document?> = DocumentCreator()
  }
}
