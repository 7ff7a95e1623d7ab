/*
 * Compresses one image in the background: the input comes from a file path or, failing that, a
 * content URI that is first copied into a cache file. The image's bounds, file size and format are
 * checked against CompressionLimits, and it is resized and re-encoded into a cache copy when
 * needed. The work result carries a success flag, an optional error code and the output path.
 * Temporary gallery copies are deleted once a different output file exists.
 */
package com.gardenor.util.resource.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.annotation.Keep
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import androidx.exifinterface.media.ExifInterface
import app.imagecapture.CompressionLimits
import app.imagecapture.ImageCompressor
import app.imagecapture.ImageFileInfo
import app.imagecapture.ImageFormats
import com.gardenor.util.application.findBestCacheDir
import com.gardenor.util.work.InputDataDelegate
import imageresource.ImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import kotlin.math.max

/**
 * Background work to compress image from file or gallery uri, important attributes like image sides size or file size
 * are defined in [CompressionLimits]
 */
@Keep
internal class ImageProcessWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {
  /**
   * doWork reads this first, so a file path takes precedence over an input URI when both are
   * given.
   */
  private val inputFilePath by InputDataDelegate<String?>(INPUT_FILE_PATH, null)
  private val inputUri by InputDataDelegate<String?>(INPUT_URI, null)
  private val compressor = ImageCompressor(context)

  @SuppressLint("LogNotTimber")
  override suspend fun doWork(): Result {
    // All file, EXIF and content-resolver I/O runs on the IO dispatcher, off the worker's default
    // context.
    return withContext(Dispatchers.IO) {
      // Get file from path or copy gallery file to cache
      val inputFile: File?
      var galleryFile = false
      val filePath = inputFilePath
      if (filePath != null) {
        inputFile = File(filePath)
      } else {
        val uriString = inputUri
        if (uriString != null) {
          val uri = Uri.parse(uriString)
          val tempFile = getFileFromUriResult(uri)
          inputFile = tempFile
          // The worker owns the copied temp file only when a copy was made, and only then may it
          // delete it later.
          galleryFile = tempFile != null
        } else {
          inputFile = null
        }
      }
      // Compress file
      val (errorCode: Int?, outputFile: File?) = if (inputFile != null) {
        val limits = CompressionLimits(inputData)
        when (val result = compressFile(inputFile, limits)) {
          is ImageResult.Success -> null to result.file
          is ImageResult.Error -> {
            result.error?.run { Log.w(TAG, this) }
            // On failure the input file is reported as the output. For a gallery copy, input and
            // output are then the same file, so the copy is kept rather than deleted.
            result.code to inputFile
          }
        }
      } else {
        // With neither a path nor a usable URI, the work reports error code 0 and no output path.
        0 to null
      }
      // Delete gallery file
      var outputFilePath: String? = null
      try {
        // canonicalFile and canonicalPath can throw IOException. In that case outputFilePath stays
        // null, while the error code is still reported.
        if (galleryFile && (inputFile?.canonicalFile != outputFile?.canonicalFile)) {
          inputFile?.delete()
        }
        outputFilePath = outputFile?.canonicalPath
      } catch (e: IOException) {
        Log.w(TAG, e)
      }
      // Build results
      val data: Data = errorCode?.run {
        workDataOf(
          KEY_SUCCESS to false,
          KEY_ERROR_CODE to this,
          KEY_OUTPUT_FILE_PATH to outputFilePath
        )
      } ?: workDataOf(KEY_SUCCESS to true, KEY_OUTPUT_FILE_PATH to outputFilePath)
      // The work always finishes as success at the WorkManager level, so callers must read
      // KEY_SUCCESS and KEY_ERROR_CODE to detect failure.
      Result.success(data)
    }
  }

  /**
   * Returns cache file copied for an uri of a gallery file
   */
  private fun getFileFromUriResult(uri: Uri): File? {
    val context = applicationContext
    // A random UUID name keeps concurrent workers from writing to the same cache file. The method
    // returns null when no cache directory exists or it cannot be created.
    val file = context.findBestCacheDir(true)
      ?.takeIf { it.exists() || it.mkdirs() }
      ?.let { dir ->
        val name = "result_${UUID.randomUUID()}"
        File(dir, name)
      }
      ?: return null
    return try {
      val inputStream = context.contentResolver.openInputStream(uri)
      // A null stream or any exception during the copy yields null rather than a file.
      if (inputStream != null && runCatching { inputStream.use { input -> file.outputStream().use { input.copyTo(it) } } }.isSuccess) {
        file
      } else {
        null
      }
    } catch (e: FileNotFoundException) {
      // Only FileNotFoundException is caught here; other exceptions from openInputStream propagate
      // to doWork.
      Log.w(TAG, "Unable to open gallery file for uri $uri", e)
      null
    }
  }

  /**
   * Compresses the given file so it fits the limits, returning the original file when it already does.
   * Error codes: 0 invalid file, 1 copy failed, 2 image too small, 3 processing failed.
   */
  private fun compressFile(file: File, limits: CompressionLimits): ImageResult {
    if (!(file.exists() && file.canRead())) {
      return ImageResult.Error(file, 0, IllegalArgumentException("File $file is invalid"))
    }
    return try {
      // Read only the image bounds, without decoding pixels
      val options = BitmapFactory.Options()
      // Only outWidth, outHeight and outMimeType are filled. For an undecodable file the sides
      // stay at -1, which then fails the minimum-size check with code 2.
      options.inJustDecodeBounds = true
      BitmapFactory.decodeFile(file.canonicalPath, options)
      val width = options.outWidth
      val height = options.outHeight
      val length = file.length()
      val format = ImageFormats.toCompressFormat(options.outMimeType)
      val orientation = try {
        ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
      } catch (e: IOException) {
        // The value 1 matches ORIENTATION_NORMAL, so an unreadable EXIF block is treated as an
        // unrotated image.
        1
      }
      val info = ImageFileInfo(width, height, length, format, orientation)
      val minSize = limits.minSize
      if (!(info.width >= minSize.width && info.height >= minSize.height)) {
        return ImageResult.Error(file, 2, null)
      }
      val maxSide = max(info.width, info.height)
      if (maxSide <= limits.maxSize && info.hasValidFileSize(limits) && info.hasValidFormat(limits)) {
        // An image already within every limit is returned as is, without making a copy.
        return ImageResult.Success(file)
      }
      val outputFile = compressor.copyToCacheFile(file)
        ?: return ImageResult.Error(file, 1, IOException("Unable to copy file $file for processing"))
      var bitmap: Bitmap? = null
      var resized = false
      if (max(info.width, info.height) > limits.maxSize) {
        bitmap = ImageCompressor.decodeSampledBitmap(outputFile, info, limits)
        resized = true
      }
      val validFileSize = info.hasValidFileSize(limits)
      val targetFormat = limits.format
      if (!validFileSize) {
        if (bitmap == null) {
          bitmap = ImageCompressor.decodeBitmap(outputFile, 1)
        }
        // Without a resize, a wrong-format image is first re-saved in the target format, so the
        // size loop starts from that encoding.
        if (!resized && !info.hasValidFormat(limits)) {
          ImageCompressor.saveBitmap(bitmap, outputFile, info, targetFormat)
        }
        // Keep shrinking until the file fits the size limit
        while (!info.hasValidFileSize(limits)) {
          // The quality ratio aims 20% below the limit. For example, maxFileSize 1,000,000 and
          // fileSize 2,000,000 give 0.5 × 4/5 = 0.4. fileSize is refreshed from the output each
          // pass, which ends the loop once the file fits.
          bitmap = ImageCompressor.compressBitmap(
            bitmap!!, outputFile, info, limits,
            limits.maxFileSize.toDouble() / info.fileSize * 4.0 / 5.0
          )
          info.fileSize = outputFile.length()
        }
      }
      // A resize with an already valid file size is not written by the loop, so it must be saved
      // here.
      if (!info.hasValidFormat(limits) || (resized && validFileSize)) {
        ImageCompressor.saveBitmap(bitmap, outputFile, info, targetFormat)
      }
      if (bitmap != null && !bitmap.isRecycled) {
        bitmap.recycle()
      }
      ImageResult.Success(outputFile)
    } catch (e: Exception) {
      // Any failure during decoding, copying or saving maps to error code 3.
      ImageResult.Error(file, 3, e)
    }
  }

  /**
   * Callers use these keys to build the worker's input data and to read its output data.
   */
  companion object {
    // Tag used for logging purposes
    private const val TAG = "ImageProcessWorker"

    /**
     * Input constants:
     */
    // Parameter key for input path
    const val INPUT_FILE_PATH = "inputFilePath"

    // Parameter key for input uri
    const val INPUT_URI = "inputUri"

    /**
     * Output constants:
     */
    // Result key for success
    const val KEY_SUCCESS = "success"

    // Result key for error code
    const val KEY_ERROR_CODE = "errorCode"

    // Result key for output file path
    const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
  }
}
