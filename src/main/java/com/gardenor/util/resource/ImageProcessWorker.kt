/*
 * Resolves an input image and, when the input data asks for limits, rewrites a cache copy of it so
 * it meets a maximum side length, a maximum file size and an output format. The source is a given
 * file path, or else a content URI that is resolved to a readable file or copied into the cache.
 * postProcessImage reads the image's bounds, MIME type and EXIF orientation into a BitmapInfo and
 * compares it with a second BitmapInfo built from the limits. It then applies the size, file-size
 * and format steps in that order, and every step writes into the same copied file. The size step
 * updates the source BitmapInfo in place so the file-size step works from the resized dimensions.
 */
package com.gardenor.util.resource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.graphics.scaleMatrix
import androidx.exifinterface.media.ExifInterface
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import com.gardenor.util.application.AppsUtil
import com.gardenor.util.graphics.component1
import com.gardenor.util.graphics.component2
import com.gardenor.util.io.IOUtil
import com.gardenor.util.network.UriUtil
import com.gardenor.util.work.WorkerUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.math.max
import kotlin.math.sqrt

class ImageProcessWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Result of tailorToSize: Success holds the finished file, while NeedsAnother means the copy
     * was resized but is still too large, so postProcessImage goes on to the file-size step.
     */
    private sealed class TransformationResult {
        data class Success(val file: File) : TransformationResult()
        object NeedsAnother : TransformationResult()
    }

    /**
     * Describes either a real image or a set of limits. The fields are var because tailorToSize
     * updates the source instance in place.
     */
    private data class BitmapInfo(
        var width: Int,
        var height: Int,
        var fileSize: Long,
        var format: Bitmap.CompressFormat?,
        var orientation: Int = ExifInterface.ORIENTATION_NORMAL
    ) {
        /**
         * Limits constructor: width and height both take maxSize, so the maxSize property returns
         * the configured limit. Missing keys default to MAX_VALUE so their check passes, and a
         * null format accepts any format. A compressFormat string that isn't an enum constant name
         * makes valueOf throw IllegalArgumentException.
         */
        constructor(options: Data) : this(
            options.getInt("maxSize", Int.MAX_VALUE),
            options.getInt("maxSize", Int.MAX_VALUE),
            options.getLong("maxFileSize", Long.MAX_VALUE),
            options.getString("compressFormat")?.let(CompressFormat::valueOf)
        )

        /**
         * Longest side, e.g. 4000x3000 gives 4000.
         */
        val maxSize get() = max(width, height)
        /**
         * Falls back to JPEG when no format was requested.
         */
        val outputFormat get() = format ?: CompressFormat.JPEG

        fun fitsSize(limits: BitmapInfo) = maxSize <= limits.maxSize

        fun fitsFileSize(limits: BitmapInfo) = fileSize <= limits.fileSize

        /**
         * A source whose MIME type mapped to no format (null) fails this check whenever a format
         * is requested.
         */
        fun hasCorrectFormat(limits: BitmapInfo) =
            limits.format == null || format == limits.format

        fun fitsRequirements(limits: BitmapInfo): Boolean =
            fitsSize(limits) && fitsFileSize(limits) && hasCorrectFormat(limits)
    }

    companion object {
        private const val TAG = "ImageProcessWorker"

        // Options
        const val EXTRA_INPUT_FILE_PATH = "inputFilePath"
        const val EXTRA_INPUT_URI = "inputUri"

        // Result Output
        const val EXTRA_OUTPUT_FILE_PATH = "outputFilePath"

        // Prefixes constants
        private const val POSTPROCESS_PREFIX = "postprocess_"
        private const val RESULT_PREFIX = "result_"

        // Compression constants
        private const val COMPRESS_QUALITY = 90
        private const val WEBP_MIME_TYPE = "image/webp"
        private const val PNG_MIME_TYPE = "image/png"
        private val JPG_MIME_TYPES = arrayOf("image/jpeg", "image/jpg")

        // Orientation constants
        private val PROBLEMATIC_ORIENTATIONS = intArrayOf(
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_270
        )
    }

    /**
     * Read from the worker's input under these keys, with null as the default.
     */
    private val inputFilePath by WorkerUtil.data(EXTRA_INPUT_FILE_PATH, null as String?)
    private val inputUri by WorkerUtil.data(EXTRA_INPUT_URI, null as String?)

    override fun doWork(): Result {
        // Prefer the given file path, otherwise use a readable file behind the uri or a cached copy of its content
        val filePath = inputFilePath
        // A file path wins. Otherwise the URI is resolved to a path, which is used only if it
        // exists and is readable, else the content is copied into the cache.
        val sourceFile = when {
            filePath != null -> File(filePath)
            else -> inputUri
                ?.let { Uri.parse(it) }
                ?.takeIf { parsed -> parsed != null }
                ?.let { uri ->
                    UriUtil.toFilePath(uri, applicationContext)
                        ?.let { path -> File(path).takeIf { it.exists() && it.canRead() } }
                        ?: toCachedFile(uri, applicationContext)
                }
        }
        // The output path may be the input file itself when no change was needed or processing
        // failed.
        return if (sourceFile != null) {
            Result.success(
                Data.Builder()
                    .putString(EXTRA_OUTPUT_FILE_PATH, postProcessImage(sourceFile).canonicalPath)
                    .build()
            )
        } else {
            // No source could be obtained, so the result still succeeds but carries no output
            // path.
            Result.success()
        }
    }

    /**
     * Processing runs only if at least one limit key is present with exactly this type, so for
     * example a maxSize stored as a Long is ignored.
     */
    private fun getHasImageCheckOptions(options: Data) =
        options.hasKeyWithValueOfType<Int>("maxSize") ||
                options.hasKeyWithValueOfType<Long>("maxFileSize") ||
                options.hasKeyWithValueOfType<String>("compressFormat")

    /**
     * Returns the original file whenever it is unreadable, needs nothing or a step fails;
     * otherwise it returns the rewritten cache copy.
     */
    private fun postProcessImage(imageFile: File): File {
        // Check if file exists and can be read
        if (!imageFile.exists() || !imageFile.canRead()) {
            return imageFile
        }
        val options = inputData
        if (!getHasImageCheckOptions(options)) {
            return imageFile
        }
        try {
            val bitmapInfo = imageFile.toBitmapInfo()
            val expectedBitmapInfo = BitmapInfo(options)
            // Already fits the requirements
            if (bitmapInfo.fitsRequirements(expectedBitmapInfo)) {
                return imageFile
            }
            // Copy file into cache dir
            val copiedFile = copyFile(imageFile) ?: return imageFile
            // Get bitmap
            val bitmapOptions = BitmapFactory.Options()
            // inPurgeable is only set below Lollipop; later releases ignore it.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                bitmapOptions.inPurgeable = true
            // Decodes from the original file. Decoding does not apply EXIF orientation, so the
            // pixels are in stored orientation.
            val bitmap = BitmapFactory.decodeFile(imageFile.canonicalPath, bitmapOptions)
                ?: return imageFile
            return try {
                // On NeedsAnother, needAnotherCheck = true tells tailorToFileSize that the copy
                // was already re-encoded in the target format, so it skips the plain re-encode
                // attempt.
                val needAnotherCheck = if (!bitmapInfo.fitsSize(expectedBitmapInfo)) {
                    tailorToSize(copiedFile, bitmap, bitmapInfo, expectedBitmapInfo)
                        .let { transformationResult ->
                            when (transformationResult) {
                                is TransformationResult.Success -> return transformationResult.file
                                is TransformationResult.NeedsAnother -> {
                                    // Continue
                                    true
                                }
                            }
                        }
                } else {
                    false
                }
                if (!bitmapInfo.fitsFileSize(expectedBitmapInfo)) {
                    return tailorToFileSize(
                        copiedFile, bitmap, needAnotherCheck, bitmapInfo, expectedBitmapInfo
                    )
                }
                // The format step is reached only when both size and file size already fit.
                if (!bitmapInfo.hasCorrectFormat(expectedBitmapInfo)) {
                    return tailorToFormat(copiedFile, bitmap, bitmapInfo, expectedBitmapInfo)
                }
                return imageFile
            } finally {
                // Runs on every exit, including the early return from inside the when.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "Error while processing file ${imageFile.name}", e)
        } catch (e: OutOfMemoryError) {
            Log.w(TAG, "Error while processing file ${imageFile.name}", e)
        }
        return imageFile
    }

    private fun copyFile(imageFile: File): File? {
        // Uses the cache dir, creating it if missing. The copy gets a random name; the result is
        // null if there is no dir or the copy fails.
        val tmpDir = AppsUtil
            .findBestCacheDir(applicationContext)
            ?.let { if (it.exists() || it.mkdirs()) it else null }
        if (tmpDir != null) {
            return File(tmpDir, POSTPROCESS_PREFIX + UUID.randomUUID())
                .takeIf { IOUtil.safeCopyTo(imageFile, it) }
        }
        return null
    }

    @WorkerThread
    private fun tailorToSize(
        copiedFile: File,
        bitmap: Bitmap,
        sourceBitmap: BitmapInfo,
        targetBitmap: BitmapInfo
    ): TransformationResult {
        // E.g. a limit of 1024 and a 4000x3000 source give 0.256, so resizeToRatio produces
        // 1024x768.
        val ratio = targetBitmap.maxSize.toDouble() / sourceBitmap.maxSize
        val expectedSize = resizeToRatio(
            copiedFile, sourceBitmap, targetBitmap, bitmap, ratio
        )
        val (width, height) = expectedSize

        // Quick check, see whether or not the file size is OK eventually
        sourceBitmap.fileSize = copiedFile.length()
        return if (sourceBitmap.fitsFileSize(targetBitmap)) {
            TransformationResult.Success(copiedFile)
        } else {
            // Update source bitmap just in case of further file size operations
            sourceBitmap.width = width
            sourceBitmap.height = height
            TransformationResult.NeedsAnother
        }
    }

    @WorkerThread
    private fun tailorToFileSize(
        copiedFile: File,
        bitmap: Bitmap,
        needAnotherCheck: Boolean,
        bitmapInfo: BitmapInfo,
        expectedBitmapInfo: BitmapInfo
    ): File {
        // Without a prior resize and with a format change requested, it first tries re-encoding
        // alone at quality 90. copy() keeps bitmapInfo.fileSize at the old length for the ratio
        // below.
        if (!needAnotherCheck && !bitmapInfo.hasCorrectFormat(expectedBitmapInfo)) {
            FileOutputStream(copiedFile).use {
                bitmap.compress(
                    expectedBitmapInfo.outputFormat,
                    COMPRESS_QUALITY,
                    it
                )
            }
            // Write the orientation marker into the new file
            copiedFile.setExifOrientationAttribute(bitmapInfo.orientation)
            if (bitmapInfo.copy(fileSize = copiedFile.length()).fitsFileSize(expectedBitmapInfo)) {
                return copiedFile
            }
        }
        // Aim slightly below the file size limit
        resizeToRatio(
            copiedFile,
            bitmapInfo,
            expectedBitmapInfo,
            bitmap,
            sqrt((expectedBitmapInfo.fileSize.toDouble() / bitmapInfo.fileSize) / 1.1)
        )
        return copiedFile
    }

    @WorkerThread
    private fun tailorToFormat(
        copiedFile: File,
        bitmap: Bitmap,
        bitmapInfo: BitmapInfo,
        expectedBitmapInfo: BitmapInfo
    ): File {
        // Re-encodes the full-size bitmap; the pixels are not rotated, so the source orientation
        // tag is written back.
        FileOutputStream(copiedFile).use {
            bitmap.compress(
                expectedBitmapInfo.outputFormat,
                COMPRESS_QUALITY,
                it
            )
        }
        // Write the orientation marker into the new file
        copiedFile.setExifOrientationAttribute(bitmapInfo.orientation)
        return copiedFile
    }

    @WorkerThread
    private fun resizeToRatio(
        copiedFile: File,
        sourceBitmap: BitmapInfo,
        targetBitmap: BitmapInfo,
        bitmap: Bitmap,
        ratio: Double
    ): Point {
        // Truncates toward zero, e.g. 3000 * 0.47673 gives 1430.
        val width = (sourceBitmap.width * ratio).toInt()
        val height = (sourceBitmap.height * ratio).toInt()
        // Resize bitmap
        val rotates = needsRotation(targetBitmap.outputFormat, sourceBitmap.orientation)
        val scaledBitmap = if (rotates) {
            resizeAndRotate(bitmap, sourceBitmap.orientation, width, height)
        } else {
            Bitmap.createScaledBitmap(bitmap, width, height, false)

        }
        try {
            // Overwrites the copy's previous content.
            FileOutputStream(copiedFile).use {
                scaledBitmap.compress(
                    targetBitmap.outputFormat,
                    COMPRESS_QUALITY,
                    it
                )
            }
            // Write the orientation marker into the new file
            copiedFile.setExifOrientationAttribute(
                if (rotates) ExifInterface.ORIENTATION_NORMAL else sourceBitmap.orientation
            )
        } finally {
            if (!scaledBitmap.isRecycled) {
                scaledBitmap.recycle()
            }
        }
        // Returns the dimensions before rotation, matching the unrotated width and height kept in
        // BitmapInfo.
        return Point(width, height)
    }

    @WorkerThread
    private fun toCachedFile(
        uri: Uri,
        context: Context,
        useInternalCache: Boolean = true
    ): File? {
        // useInternalCache is passed through to choose the cache dir. The result is null if there
        // is no dir, no stream, a failed copy or a FileNotFoundException.
        val tmpDir = AppsUtil
            .findBestCacheDir(context, useInternalCache)
            ?.let { if (it.exists() || it.mkdirs()) it else null }
        val tmpFile = tmpDir?.let { File(it, "$RESULT_PREFIX${UUID.randomUUID()}") }
        if (tmpFile != null) {
            try {
                val inputStream = context.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    if (IOUtil.safeCopyTo(inputStream, tmpFile)) {
                        return tmpFile
                    }
                }
            } catch (notFound: FileNotFoundException) {
                Log.w(TAG, "Unable to open gallery file for uri $uri", notFound)
            }
        }
        return null
    }

    @Throws(IOException::class, OutOfMemoryError::class)
    private fun File.toBitmapInfo(): BitmapInfo {
        val bitmapOptions = BitmapFactory.Options()
        // Reads only the header, so no pixel memory is allocated; outWidth and outHeight are -1 if
        // the file can't be decoded.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(canonicalPath, bitmapOptions)
        val width = bitmapOptions.outWidth
        val height = bitmapOptions.outHeight
        val fileSize = length()
        // Maps the decoder's MIME type to a CompressFormat. firstOrNull gives null when nothing
        // matches, for example when outMimeType is null.
        val compressFormat = CompressFormat.values().firstOrNull {
            getAcceptedMimeTypes(it).contains(bitmapOptions.outMimeType)
        }
        // Falls back to normal if the tag is missing or the EXIF read fails.
        val orientation = getExifOrientationAttribute()
        return BitmapInfo(
            width,
            height,
            fileSize,
            compressFormat,
            orientation
        )
    }

    private fun File.getExifOrientationAttribute() =
        try {
            ExifInterface(path).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }

    /**
     * saveAttributes rewrites the file in place; failures are logged and otherwise ignored.
     */
    private fun File.setExifOrientationAttribute(orientation: Int) {
        try {
            val exif = ExifInterface(path)
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            exif.saveAttributes()
        } catch (e: IOException) {
            // Unable to save orientation attribute
            Log.w(TAG, "Unable to set exif orientation", e)
        }
    }

    /**
     * Any other enum constant maps to an empty array, so it is never chosen as a source's format.
     */
    private fun getAcceptedMimeTypes(format: CompressFormat) = when (format) {
        CompressFormat.JPEG -> JPG_MIME_TYPES
        CompressFormat.PNG -> arrayOf(PNG_MIME_TYPE)
        CompressFormat.WEBP -> arrayOf(WEBP_MIME_TYPE)
        else -> emptyArray<String>()
    }

    /**
     * Only the three pure rotations count; flipped or transposed orientations never trigger a
     * rotation.
     */
    private fun needsRotation(format: CompressFormat, orientation: Int) =
        format != CompressFormat.JPEG && orientation in PROBLEMATIC_ORIENTATIONS

    private fun resizeAndRotate(
        bitmap: Bitmap, orientation: Int, dstWidth: Int, dstHeight: Int
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // Scales first, then rotates. createBitmap shifts the rotated result into positive bounds,
        // e.g. scaling to 1024x768 and rotating by 90° yields 768x1024.
        val matrix = scaleMatrix(dstWidth.toFloat() / bitmap.width, dstHeight.toFloat() / bitmap.height)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

}
