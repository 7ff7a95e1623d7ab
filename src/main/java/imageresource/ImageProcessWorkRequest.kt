/*
 * Builds a one-time WorkManager request for the image worker, copying the image source and the
 * capture limits into the request's input data.
 */
package imageresource

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.internal.ImageProcessWorker

/**
 * [(ImageInput) -> WorkRequest] which will map any [ImageInput] to a [WorkRequest] for processing using given [ImageCaptureInput]
 */
class ImageProcessWorkRequest(private val input: ImageCaptureInput) : (ImageInput) -> OneTimeWorkRequest {

    /**
     * Only one of inputUri and inputFilePath gets a value, chosen by the input's subtype, and the
     * other is stored as null. The file path is canonical, so relative parts and links are
     * resolved. Compress formats are stored as an array of their enum names.
     */
    override fun invoke(imageInput: ImageInput): OneTimeWorkRequest = OneTimeWorkRequestBuilder<ImageProcessWorker>()
        .setInputData(
            workDataOf(
                "inputUri" to (imageInput as? ImageInput.UriInput)?.uri?.toString(),
                "inputFilePath" to (imageInput as? ImageInput.FileInput)?.file?.canonicalPath,
                "com.gardenor.core.util.maxSize" to input.maxSize,
                "com.gardenor.core.util.maxFileSize" to input.maxFileSize,
                "com.gardenor.core.util.minWidth" to input.minSize.width,
                "com.gardenor.core.util.minHeight" to input.minSize.height,
                "com.gardenor.core.util.compressFormats" to input.compressFormats.map { it.name }.toTypedArray(),
            ),
        )
        .build()
}
