/*
 * Holds one video's metadata, decoded from JSON under the serial name "video" and passed between
 * Android components as a Parcelable. createSource turns it into a playable VideoSource, choosing
 * a Dailymotion id over a direct URL. Each source copies the video's title and cover URL.
 * writeToParcel and CREATOR must handle the fields in exactly the same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.json.serializers.DurationAsSecondsSerializer
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import android.content.Context

@Serializable
@SerialName("video")
class Video(
  @SerialName("@id")
  override val id: Long,
  val url: String? = null,
  @SerialName("dailymotion_id")
  val dailymotionId: String? = null,
  val title: String? = null,
  val cover: Photo? = null,
  @Serializable(with = DurationAsSecondsSerializer::class)
  val duration: Duration = Duration.ZERO,
) : IndexedFoodEntity, Parcelable {

  /**
   * Each source type has its player fragment class (componentClass, beside AbstractPlayerFragment).
   */
  enum class SourceType {
    NATIVE,
    DAILYMOTION
  }

  /**
   * Common view over both source kinds: value holds the URL for NATIVE and the Dailymotion id for
   * DAILYMOTION.
   */
  interface VideoSource {
    val value: String
    val type: SourceType
    val title: String?
    fun getCoverUrl(): String?

    class NativeSource(val url: String, video: Video) : VideoSource {
      // Cover URL and title are copied out of the video at construction, so the source does not
      // keep a reference to the video itself.
      val cover = video.cover?.url
      override val value = url
      override val type = SourceType.NATIVE
      override val title = video.title
      override fun getCoverUrl() = cover
      override fun toString() = "Native(url=$url, title=$title, cover=$cover)"

      // Equality looks only at url, title and cover, so two videos with different ids but the same
      // three values produce equal sources.
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeSource) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (cover != other.cover) return false

        return true
      }

      // Uses the usual multiply-by-31 hash over the same three fields that equals compares, with
      // null counted as 0, so equal sources hash alike.
      override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        return result
      }
    }

    /**
     * Mirrors NativeSource, with the Dailymotion id in place of the URL; equality and hashing use
     * id, title and cover.
     */
    class DailymotionSource(val id: String, video: Video) : VideoSource {
      val cover = video.cover?.url
      override val value = id
      override val type = SourceType.DAILYMOTION
      override val title = video.title
      override fun getCoverUrl() = cover
      override fun toString() = "Dailymotion(id=$id, title=$title, cover=$cover)"

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailymotionSource) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (cover != other.cover) return false

        return true
      }

      override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        return result
      }
    }
  }

  /**
   * Returns a Dailymotion source whenever dailymotionId is set, even if url is also set. It
   * returns a native source when only url is set, and null when neither is.
   */
  fun createSource(context: Context) = when {
    dailymotionId != null -> VideoSource.DailymotionSource(dailymotionId, this)
    url != null -> VideoSource.NativeSource(url, this)
    else -> null
  }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(url)
    parcel.writeString(dailymotionId)
    parcel.writeString(title)
    // A 0 or 1 flag records whether a Photo follows, because the cover is written inline only when
    // present; createFromParcel reads the same flag before deciding to read a Photo.
    if (cover == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      cover.writeToParcel(parcel, flags)
    }
    // Duration is written as a Java-serialized object and cast back to Duration when read.
    parcel.writeSerializable(duration)
  }

  /**
   * Compares all six properties, including duration, so it agrees with hashCode below.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Video) return false

    if (id != other.id) return false
    if (url != other.url) return false
    if (dailymotionId != other.dailymotionId) return false
    if (title != other.title) return false
    if (cover != other.cover) return false
    if (duration != other.duration) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (dailymotionId?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (cover?.hashCode() ?: 0)
    result = 31 * result + duration.hashCode()
    return result
  }

  override fun toString() = "Video(id=$id, url=$url, dailymotionId=$dailymotionId, title=$title, cover=$cover, duration=$duration)"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
      // Arguments are read in the order writeToParcel wrote them: id, url, dailymotionId, title,
      // cover flag with its Photo, then duration. Reordering either side would hand values to the
      // wrong properties.
      override fun createFromParcel(parcel: Parcel) = Video(
              parcel.readLong(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
              parcel.readSerializable() as Duration,
      )

      override fun newArray(size: Int) = arrayOfNulls<Video?>(size)
    }
  }
}
