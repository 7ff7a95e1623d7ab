/*
 * Helps an Android app get images from the camera or a gallery picker, hand them to background
 * processing, and decode bitmaps at a reduced size. Callers first check which sources can be used,
 * then build one intent per source. The camera intent writes into a cache file exposed through a
 * FileProvider URI. After the activity returns, each resulting URI becomes an ImageProcessWorker
 * request, and all of them feed a single ImageProcessResultsWorker whose id is returned for
 * observation. The remaining helpers pick power-of-two sample sizes, rescale bitmaps and recycle
 * them after use.
 */
@file:JvmName("ImageUtil")

package com.gardenor.util.resource

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Picture
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.SparseArray
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import androidx.work.ArrayCreatingInputMerger
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.gardenor.util.application.AppsUtil
import java.io.File
import java.util.UUID

/**
 * Source ids also serve as the SparseArray keys in getImageCaptureIntents and as
 * ImageIntentInfo.source.
 */
const val SOURCE_GALLERY = 0
const val SOURCE_CAMERA = 1

/**
 * Keys read from the WorkManager input Data handed to ImageProcessWorker.
 */
const val EXTRA_COMPRESS_FORMAT = "compressFormat"
const val EXTRA_MAX_FILE_SIZE = "maxFileSize"
const val EXTRA_MAX_SIZE = "maxSize"
const val EXTRA_OUTPUT_FILE_PATHS = "outputFilePaths"

private const val CAMERA_PERM = Manifest.permission.CAMERA

/**
 * Used when getImageCaptureIntents receives no sources, so camera is checked before gallery.
 */
@ImageSource
private val ALL_SOURCES = intArrayOf(
    SOURCE_CAMERA, SOURCE_GALLERY
)

@Throws(PackageManager.NameNotFoundException::class)
fun Context.isImageSourceAvailable(@ImageSource source: Int): Boolean {
    return when (source) {
        // The gallery counts as available when any installed activity resolves an image picker,
        // using ACTION_OPEN_DOCUMENT on API 19+ and ACTION_GET_CONTENT below that.
        SOURCE_GALLERY -> {
            (if (Build.VERSION.SDK_INT >= 19) Intent(Intent.ACTION_OPEN_DOCUMENT) else Intent(
                Intent.ACTION_GET_CONTENT
            )).setType("image/*").resolveActivity(packageManager) != null
        }
        // The camera needs a capture activity and, on API 23+, either no CAMERA declaration in
        // this app's manifest or a permission that is not denied, because an app that declares
        // CAMERA but lacks the grant cannot launch the capture intent.
        SOURCE_CAMERA -> {
            // Check that there's a camera activity to handle the intent.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) != null && (
                    // On Android 6+ check if we have permission.
                    Build.VERSION.SDK_INT < 23 || !AppsUtil.declaresPermission(this, CAMERA_PERM) || ContextCompat.checkSelfPermission(this, CAMERA_PERM) != PackageManager.PERMISSION_DENIED
            )
        }
        else -> false
    }
}

/**
 * Camera output files are named this prefix plus a random UUID, so each capture gets a new file.
 */
const val CAMERA_PREFIX = "camera_"

fun Context.getCameraIntent(): ImageIntentInfo? {
    // External cache is used only if it exists and is mounted; otherwise the internal cacheDir is
    // used.
    var baseFolder = externalCacheDir
    baseFolder =
        (if (baseFolder?.exists() == true && EnvironmentCompat.getStorageState(baseFolder) == Environment.MEDIA_MOUNTED) baseFolder else null)
            ?: cacheDir
    // If neither folder exists, the result is null and getImageCaptureIntents leaves the camera
    // out.
    if (baseFolder?.exists() == true) {
        val cacheDir = File(baseFolder, "images")
        // If the images subfolder cannot be created, the result is also null.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            // getUriForFile throws if no FileProvider with this authority covers the folder.
            val authority = "$packageName.fileprovider"
            val fileName = CAMERA_PREFIX + UUID.randomUUID()
            // Only the path is chosen here; the camera app creates the file when it writes to the
            // URI.
            val imageFile = File(cacheDir, fileName)
            val uri = FileProvider.getUriForFile(this, authority, imageFile)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Every activity that can handle the intent gets read and write access, since the
            // chooser may pick any of them and the camera must write through the content URI.
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                grantUriPermission(
                    it.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // The URI is kept because the camera result Intent carries no image URI;
            // onImageAcquisitionActivityResult reads info.uri instead.
            return ImageIntentInfo(SOURCE_CAMERA, intent, uri)
        }
    }
    return null
}

/**
 * On API 19+ multiple selection and persistable grants are requested, while ACTION_GET_CONTENT
 * below 19 ignores the multiple flag.
 */
@JvmOverloads
fun getGalleryIntent(multiple: Boolean = false) = ImageIntentInfo(
    SOURCE_GALLERY,
    (if (Build.VERSION.SDK_INT >= 19) Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(
        Intent.EXTRA_ALLOW_MULTIPLE, multiple
    ).addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) else Intent(Intent.ACTION_GET_CONTENT)).addFlags(
        Intent.FLAG_GRANT_READ_URI_PERMISSION
    ).setType("image/*")
)

@JvmOverloads
@Throws(PackageManager.NameNotFoundException::class)
fun Context.getImageCaptureIntents(
    @ImageSource vararg sources: Int, multiple: Boolean = false
): SparseArray<ImageIntentInfo> {
    // Requesting the same source twice just overwrites the same key, and unavailable sources or a
    // null camera intent leave no entry.
    return SparseArray<ImageIntentInfo>().apply {
        (sources.takeIf { it.isNotEmpty() } ?: ALL_SOURCES).forEach {
            if (isImageSourceAvailable(it)) {
                (if (it == SOURCE_CAMERA) getCameraIntent() else getGalleryIntent(multiple))?.let { info ->
                    put(info.source, info)
                }
            }
        }
    }
}

/**
 * Wraps the ClipData items in a lazy sequence by index.
 */
private fun ClipData.getItems() = (0 until itemCount).asSequence().map { getItemAt(it) }

@JvmOverloads
fun Context.onImageAcquisitionActivityResult(
    info: ImageIntentInfo,
    data: Intent?,
    maxSize: Int = Int.MAX_VALUE,
    maxFileSize: Long = Long.MAX_VALUE,
    compressFormat: Bitmap.CompressFormat? = null
): UUID? {
    // A single data URI takes precedence over clipData, and if there is neither, no work is
    // enqueued.
    val processRequests = when (info.source) {
        SOURCE_CAMERA -> sequenceOf(info.uri)
        else -> when {
            data?.data != null -> sequenceOf(data.data)
            data?.clipData != null -> data.clipData?.getItems()?.map { it.uri }
                ?.filterNotNull() ?: emptySequence<Uri?>()
            else -> emptySequence<Uri?>()
        }
    }.filterNotNull().map {
        // Each URI gets its own worker, and compressFormat is passed by enum name or null, meaning
        // none chosen.
        OneTimeWorkRequestBuilder<ImageProcessWorker>().setInputData(
            workDataOf(
                "inputUri" to it.toString(),
                EXTRA_MAX_SIZE to maxSize,
                EXTRA_MAX_FILE_SIZE to maxFileSize,
                EXTRA_COMPRESS_FORMAT to compressFormat?.name
            )
        ).build()
    }
    // Returns null without enqueuing anything when there are no URIs.
    return if (processRequests.none()) null else OneTimeWorkRequestBuilder<ImageProcessResultsWorker>().apply {
        // ArrayCreatingInputMerger gathers the outputs of all parallel process workers into
        // arrays, so the results worker sees every output.
        setInputMerger(ArrayCreatingInputMerger::class.java)
    }.build().apply {
        // All process requests run first, then the results worker; its id lets the caller observe
        // the combined result.
        WorkManager.getInstance(this@onImageAcquisitionActivityResult).beginWith(processRequests.toList()).then(this).enqueue()
    }.id
}

/**
 * The bitmap is recycled in finally, so it is released even if action throws.
 */
inline fun <R> Bitmap.use(crossinline action: (bitmap: Bitmap) -> R) {
    try {
        action(this)
    } finally {
        if (!isRecycled) recycle()
    }
}

@WorkerThread
@JvmOverloads
fun postProcessImage(
    context: Context, imageFile: File, options: Data = Data.EMPTY
): File {
    // Runs the worker synchronously on the calling thread. Keys in options are put after
    // inputFilePath and can override it. Any result other than Success with an outputFilePath
    // returns the original file.
    return ImageProcessWorker(
        context.applicationContext,
        WorkerParameters(
            UUID.randomUUID(),
            Data.Builder().putString("inputFilePath", imageFile.path).putAll(options).build(),
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            DummyExecutor,
            DummyTaskExecutor,
            DummyWorkerFactory,
            DummyProgressUpdater,
            DummyForegroundUpdater
        )
    ).doWork().let { it as? ListenableWorker.Result.Success }?.outputData?.getString("outputFilePath")?.let { File(it) }
        ?: imageFile
}

/**
 * Calculates closest sample size for bitmap decoding.
 */
@JvmOverloads
fun calculateInSampleSize(
    width: Int, height: Int, reqWidth: Int = width, reqHeight: Int = height
): Int {
    var inSampleSize = 1
    // Example: 4000x3000 with 1000x750 requested gives halves 2000x1500. Size 1 passes because
    // 1500>750 and 2000>1000, so it becomes 2. Then 750>750 fails, so the result is 2, decoding to
    // 2000x1500. If only one side exceeds its request, the loop still stops at 1.
    if (height > reqHeight || width > reqWidth) {
        val halfWidth = width / 2
        val halfHeight = height / 2
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * Auto-scales a bitmap with proper sample size.
 */
@JvmOverloads
fun Context.decodeAutoScaledBitmap(
    @DrawableRes resId: Int, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int, reqHeight: Int
): Bitmap? {
    // The first pass only fills outWidth and outHeight without allocating pixels. The passed
    // Options object is changed and reused for the real decode.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeResource(resources, resId, options)
    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeResource(resources, resId, options)
}

/**
 * Auto-scales a bitmap with proper sample size.
 */
@JvmOverloads
fun decodeAutoScaledBitmap(
    path: String, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int, reqHeight: Int
): Bitmap? {
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(path, options)
}

/**
 * Auto-scales a bitmap with proper sample size.
 */
@JvmOverloads
fun decodeAutoScaledBitmap(
    data: ByteArray,
    offset: Int = 0,
    length: Int = data.size,
    options: BitmapFactory.Options = BitmapFactory.Options(),
    reqWidth: Int,
    reqHeight: Int
): Bitmap? {
    options.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(data, offset, length, options)
    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeByteArray(data, offset, length, options)
}

/**
 * Auto-scales a bitmap with proper sample size then resize to exact requested size.
 */
@JvmOverloads
fun Context.decodeExactScaledBitmap(
    @DrawableRes resId: Int, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int, reqHeight: Int
): Bitmap? {
    // createScaledBitmap stretches to the exact size regardless of aspect ratio, and filter=false
    // uses nearest-neighbour sampling.
    return decodeAutoScaledBitmap(
        resId, options, reqWidth, reqHeight
    )?.let {
        Bitmap.createScaledBitmap(
            it, reqWidth, reqHeight, false
        )
    }
}

/**
 * Auto-scales a bitmap with proper sample size then resize to exact requested size.
 */
@JvmOverloads
fun decodeExactScaledBitmap(
    path: String, options: BitmapFactory.Options = BitmapFactory.Options(), reqWidth: Int, reqHeight: Int
): Bitmap? {
    return decodeAutoScaledBitmap(
        path, options, reqWidth, reqHeight
    )?.let {
        Bitmap.createScaledBitmap(
            it, reqWidth, reqHeight, false
        )
    }
}

/**
 * Auto-scales a bitmap with proper sample size then resize to exact requested size.
 */
@JvmOverloads
fun decodeExactScaledBitmap(
    data: ByteArray,
    offset: Int = 0,
    length: Int = data.size,
    options: BitmapFactory.Options = BitmapFactory.Options(),
    reqWidth: Int,
    reqHeight: Int
): Bitmap? {
    return decodeAutoScaledBitmap(
        data, offset, length, options, reqWidth, reqHeight
    )?.let {
        Bitmap.createScaledBitmap(
            it, reqWidth, reqHeight, false
        )
    }
}

/**
 * Draws this [Picture] into a new ARGB_8888 bitmap of the same size.
 */
fun Picture.toBitmap() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
    // The Picture is replayed onto a Canvas that wraps the new bitmap.
    draw(Canvas(it))
}

/**
 * Use a bitmap and recycle it immediately afterwards.
 */
inline fun <R> Bitmap.useAndRecycle(block: Bitmap.() -> R): R {
    // Unlike use, this returns the block's result.
    val result = try {
        block()
    } catch (e: Throwable) {
        // A failure while recycling is swallowed so the block's exception stays the one thrown.
        try {
            if (!isRecycled) recycle()
        } catch (e1: Throwable) {
            // the original exception is rethrown instead
        }
        throw e
    }
    // Reached only on success, so the bitmap is recycled exactly once on each path.
    if (!isRecycled) recycle()
    return result
}
