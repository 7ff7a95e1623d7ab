package app.imagecapture

import android.graphics.Bitmap

/**
 * What is known of an image file while it is processed; the compressor updates it as it rewrites
 * the file.
 */
class ImageFileInfo(
	var width: Int,
	var height: Int,
	var fileSize: Long,
	var format: Bitmap.CompressFormat,
	var orientation: Int
) {
	fun hasValidFileSize(limits: CompressionLimits) = fileSize <= limits.maxFileSize

	/**
	 * Any format is valid when the limits name none.
	 */
	fun hasValidFormat(limits: CompressionLimits) = limits.formats.isEmpty() || format in limits.formats
}
