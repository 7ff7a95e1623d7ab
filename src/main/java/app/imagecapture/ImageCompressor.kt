/*
 * Copies image files into the app cache and re-encodes them within CompressionLimits.
 * decodeSampledBitmap decodes with a sample size derived from maxSize. When the result is still
 * too large, it hands the bitmap to compressBitmap, which scales it, may bake in the Exif
 * rotation, overwrites the file and updates the ImageFileInfo in place. Each write stores the
 * orientation from info back into the file's Exif data.
 */
package app.imagecapture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.gardenor.util.application.findBestCacheDir
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class ImageCompressor(private val context: Context) {
	// Copies the file into a new file of the cache directory, null when that fails
	fun copyToCacheFile(file: File): File? {
		var internalCacheDirectory: File? = context.findBestCacheDir(true)
		if (internalCacheDirectory != null) {
			when {
				internalCacheDirectory.exists() -> Unit
				internalCacheDirectory.mkdirs() -> Unit
				else -> internalCacheDirectory = null
			}
			if (internalCacheDirectory != null) {
				val processFile =
					File(
						internalCacheDirectory,
						"postprocess_" + UUID.randomUUID().toString()
					)
				try {
					// The random UUID name keeps separate copies apart, and failing to create the
					// file gives null.
					if (!processFile.exists() && !processFile.createNewFile()) {
						return null
					}
				} catch (ignored: Exception) {
					return null
				}
				if (file.canRead() && processFile.canWrite()) {
					try {
						// Copies the whole source through file channels; an IOException falls
						// through to the final null return.
						FileInputStream(file).channel.use { inSrc ->
							FileOutputStream(processFile).channel.use { outDest ->
								outDest.transferFrom(inSrc, 0, inSrc.size())
							}
						}
						return processFile
					} catch (ignored: IOException) {
					}
				}
			}
		}
		return null
	}

	companion object {
		// Exif orientations that need a rotation
		private val rotatedOrientations = intArrayOf(6, 3, 8)

		fun compressBitmap(
			sampleBitmap: Bitmap,
			file: File,
			info: ImageFileInfo,
			limits: CompressionLimits,
			scale: Double
		): Bitmap {
			var bitmap = sampleBitmap
			// The target size rounds down: a 1000x750 sample at scale 0.5 gives 500x375.
			val width = (bitmap.width * scale).toInt()
			val height = (bitmap.height * scale).toInt()
			// For non-JPEG output with orientation 6, 3 or 8, scale and rotation are applied in
			// one matrix; JPEG output is only scaled and keeps its Exif orientation.
			if (limits.format != Bitmap.CompressFormat.JPEG && info.orientation in rotatedOrientations
			) {
				val originalOrientation = info.orientation
				val originalWidth = bitmap.width
				val originalHeight = bitmap.height
				val matrix = Matrix()
				matrix.setScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
				when (originalOrientation) {
					8 -> matrix.postRotate(270f)
					3 -> matrix.postRotate(180f)
					6 -> matrix.postRotate(90f)
				}
				// Passing the full original size lets the matrix do the scaling, so the result has
				// the target size, with width and height swapped for 90 and 270 degrees.
				bitmap = Bitmap.createBitmap(
					bitmap,
					0,
					0,
					originalWidth,
					originalHeight,
					matrix,
					false
				)
				// The rotation is now part of the pixels
				info.orientation = 1
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
			}
			FileOutputStream(file).use { output ->
				bitmap.compress(
					limits.format,
					90,
					output
				)
			}
			// The sample is recycled only when a new bitmap was made, since createScaledBitmap can
			// return the same instance when the size is unchanged.
			if (bitmap != sampleBitmap) {
				sampleBitmap.recycle()
			}
			writeOrientation(file, info.orientation)
			info.format = limits.format
			info.fileSize = file.length()
			info.width = bitmap.width
			info.height = bitmap.height
			return bitmap
		}

		fun saveBitmap(
			bitmap: Bitmap?,
			file: File,
			info: ImageFileInfo,
			format: Bitmap.CompressFormat
		) {
			val source = bitmap ?: decodeBitmap(file, 1)
			FileOutputStream(file).use { output ->
				source.compress(format, 90, output)
			}
			info.fileSize = file.length()
			info.format = format
			writeOrientation(file, info.orientation)
		}

		fun decodeSampledBitmap(
			file: File,
			info: ImageFileInfo,
			limits: CompressionLimits
		): Bitmap {
			val sampleSize: Int
			val maxSize = limits.maxSize
			// On API 28+ the sample size is a plain integer ratio: 4000x3000 with maxSize 1024
			// gives 4000/1024 = 3.
			sampleSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				maxOf(1, maxOf(info.width, info.height) / maxSize)
			} else {
				val orientedWidth = maxOf(info.width, info.height)
				val orientedHeight = maxOf(info.width, info.height)
				var inSampleSize = 1
				// This switch is to keep behavior before Api 28.
				if (orientedHeight > maxSize || orientedWidth > maxSize) {
					// Older APIs use a power of two. For 4000x3000 with maxSize 1024, both halves
					// are 2000, and the loop stops at 2 because 2000/2 = 1000 is not above 1024.
					val halfHeight = orientedWidth / 2
					val halfWidth = orientedHeight / 2

					// Calculate the largest inSampleSize value that is a power of 2 and keeps both
					// halves larger than the max size.
					while (halfWidth / inSampleSize > maxSize && halfHeight / inSampleSize > maxSize
					) {
						inSampleSize *= 2
					}
				}
				inSampleSize
			}
			val result = decodeBitmap(file, sampleSize)
			val maxBitmapSize = maxOf(result.width, result.height)

			// A bitmap still too large, such as 1333 wide with maxSize 1024, is scaled by
			// 1024/1333 in compressBitmap, which also rewrites the file and info.
			if (maxBitmapSize <= maxSize) {
				info.width = result.width
				info.height = result.height
			} else {
				// We have to scale down further
				return compressBitmap(
					result,
					file,
					info,
					limits,
					maxSize.toDouble() / maxBitmapSize
				)
			}
			return result
		}

		fun decodeBitmap(
			file: File,
			sampleSize: Int
		): Bitmap {
			// ImageDecoder gets the sample size through SampleSizeListener, while BitmapFactory
			// rounds inSampleSize down to a power of two.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				val source = ImageDecoder.createSource(file)
				ImageDecoder.decodeBitmap(source, SampleSizeListener(sampleSize))
			} else {
				val options = BitmapFactory.Options()
				options.inSampleSize = sampleSize
				BitmapFactory.decodeFile(file.canonicalPath, options)
			}
		}

		/**
		 * Records the Exif orientation of the written image.
		 */
		private fun writeOrientation(file: File, orientation: Int) {
			ExifInterface(file).apply {
				setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
				saveAttributes()
			}
		}
	}
}
