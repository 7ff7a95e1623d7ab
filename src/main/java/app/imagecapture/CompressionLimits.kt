/*
 * Holds the size, file-size and format limits for compressing an image, and can read them from
 * WorkManager Data under fixed keys. The output format is derived once at construction. It is JPEG
 * when the set is empty and the single entry when there is one. Otherwise it is the entry ranked
 * first in supportedFormats, after any WebP variant is mapped to the WebP constant of the running
 * API level. isWebp and supportedFormats are the shared helpers that ranking relies on.
 */
package app.imagecapture

import android.graphics.Bitmap
import android.os.Build
import android.util.Size
import androidx.work.Data
import java.util.EnumSet

data class CompressionLimits(
	val maxSize: Int = Int.MAX_VALUE,
	val minSize: Size = Size(0, 0),
	val maxFileSize: Long = Long.MAX_VALUE,
	val formats: EnumSet<Bitmap.CompressFormat> = EnumSet.noneOf(Bitmap.CompressFormat::class.java)
) {
	// Not part of equals, hashCode and toString
	val format: Bitmap.CompressFormat = CompressLimitesInit.formatFromCollection(formats)

	/**
	 * Missing keys fall back to the same defaults as the primary constructor, and an unknown
	 * format name makes valueOf throw IllegalArgumentException.
	 */
	constructor(data: Data) : this(
		maxSize = data.getInt("com.gardenor.core.util.maxSize", Int.MAX_VALUE),
		minSize = Size(
			data.getInt("com.gardenor.core.util.minWidth", 0),
			data.getInt("com.gardenor.core.util.minHeight", 0)
		),
		maxFileSize = data.getLong("com.gardenor.core.util.maxFileSize", Long.MAX_VALUE),
		formats = EnumSet.noneOf(Bitmap.CompressFormat::class.java).also { formats ->
			data.getStringArray("com.gardenor.core.util.compressFormats")
				?.forEach { format ->
					formats.add(Bitmap.CompressFormat.valueOf(format))
				}
		}
	)

	/**
	 * Prints under the name Limits instead of the class name.
	 */
	override fun toString(): String =
		"Limits(maxSize=$maxSize, minSize=$minSize, maxFileSize=$maxFileSize, formats=$formats)"

	private object CompressLimitesInit {
		@Suppress("DEPRECATION")
		fun formatFromCollection(formats: Set<Bitmap.CompressFormat>): Bitmap.CompressFormat {
			// Example: an empty set yields JPEG, and {PNG} yields PNG.
			return if (formats.isEmpty()) {
				Bitmap.CompressFormat.JPEG
			} else if (formats.size == 1) {
				formats.first()
			} else {
				// Example on API 30+: {PNG, WEBP_LOSSLESS} maps to [PNG, WEBP_LOSSY], with indices
				// 2 and 1, so WEBP_LOSSY is chosen.
				formats.map { format ->
					if (isWebp(format)) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
							Bitmap.CompressFormat.WEBP_LOSSY
						} else {
							Bitmap.CompressFormat.WEBP
						}
					} else {
						format
					}
				}.minByOrNull { supportedFormats.indexOf(it) }
					?: formats.first()
			}
		}
	}

	companion object {

		/**
		 * The formats in order of preference, the first one is preferred.
		 */
		@Deprecated("Only defines the order of preference of the formats")
		val supportedFormats = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			arrayOf(
				Bitmap.CompressFormat.JPEG,
				Bitmap.CompressFormat.WEBP_LOSSY,
				Bitmap.CompressFormat.PNG
			)
		} else {
			@Suppress("DEPRECATION")
			arrayOf(
				Bitmap.CompressFormat.JPEG,
				Bitmap.CompressFormat.WEBP,
				Bitmap.CompressFormat.PNG
			)
		}

		/**
		 * The "WebP" compression format has been deprecated at API level 30,
		 * where [Bitmap.CompressFormat.WEBP_LOSSY] and [Bitmap.CompressFormat.WEBP_LOSSLESS] are WebP too.
		 */
		@Suppress("DEPRECATION")
		fun isWebp(compressFormat: Bitmap.CompressFormat): Boolean {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				compressFormat == Bitmap.CompressFormat.WEBP ||
					compressFormat == Bitmap.CompressFormat.WEBP_LOSSY ||
					compressFormat == Bitmap.CompressFormat.WEBP_LOSSLESS
			} else {
				compressFormat == Bitmap.CompressFormat.WEBP
			}
		}
	}
}
