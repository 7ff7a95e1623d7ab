/*
 * Maps an image MIME type to the Bitmap compression format used to write it: PNG, JPEG for both
 * JPEG spellings, and the platform's lossy WebP. Any other type throws NoSuchElementException.
 */
package app.imagecapture

import android.graphics.Bitmap
import android.os.Build
import java.util.NoSuchElementException

internal object ImageFormats {

	// WEBP_LOSSY only exists from API 30 on
	@Suppress("DEPRECATION")
	private val WebP: Bitmap.CompressFormat =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Bitmap.CompressFormat.WEBP_LOSSY
		} else {
			Bitmap.CompressFormat.WEBP
		}

	fun toCompressFormat(mimeType: String): Bitmap.CompressFormat {
		return when (mimeType) {
			"image/png" -> Bitmap.CompressFormat.PNG
			in jpegMimeTypes -> Bitmap.CompressFormat.JPEG
			"image/webp" -> WebP
			else -> throw NoSuchElementException("Unknown image mime type")
		}
	}

	private val jpegMimeTypes = arrayOf(
		"image/jpeg",
		"image/jpg"
	)
}
