package app.imagecapture

import android.app.Application
import android.content.Intent
import androidx.work.ArrayCreatingInputMerger
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.gardenor.util.resource.internal.ImageProcessResultsWorker
import imageresource.ClipDataInput
import imageresource.ClipItemToUri
import imageresource.ImageInput
import imageresource.ImageProcessWorkRequest
import imageresource.UriToInput
import java.util.UUID

// Enqueues the processing of the captured or picked images and emits the id of the result work
internal suspend inline fun ImageCaptureViewModel.processResult(intent: Intent?) {
	// Stays null, and null is emitted, when there is no image info or the result gives no image.
	var workId: UUID? = null
	captureInput?.imageInfo?.let { captureInfo ->
		val application = getApplication<Application>()
		var sequence: Sequence<ImageInput> = emptySequence()
		// Source 1 reads the image from the prepared file, any other source from the result intent
		if (captureInfo.source == 1) {
			captureInfo.file?.let { file ->
				sequence = sequenceOf(ImageInput.FileInput(file))
			}
		} else {
			intent?.data?.let { uri ->
				sequence = sequenceOf(ImageInput.UriInput(uri))
			} ?: run {
				// We put all clip item uri's
				sequence = (intent?.clipData?.let { source -> ClipDataInput(source) } ?: emptySequence())
					// Clip data to Uri
					.map(ClipItemToUri)
					// Deduplicated uri list, not to manipulate the same file several times at the same time
					.distinct()
					// Uri to ImageInput
					.map(UriToInput)
			}
		}
		// We now create image process requests
		val requests = sequence
			.map(ImageProcessWorkRequest(captureInput!!))
		// A work chain needs at least one request to begin with
		if (requests.iterator().hasNext()) {
			// The results worker runs after all process requests and merges their outputs
			val processResultRequest =
				OneTimeWorkRequestBuilder<ImageProcessResultsWorker>()
					.setInputMerger(ArrayCreatingInputMerger::class.java)
					.build()
			WorkManager.getInstance(application)
				.beginWith(
					requests
						.toList()
				)
				.then(processResultRequest)
				// Enqueue all tasks
				.enqueue()
			// The emitted id is the results worker's, which runs only after every process request
			// and receives their merged outputs.
			workId = processResultRequest.id
		}
	}
	// Emits even when nothing was enqueued, so each call yields exactly one value.
	workIdFlow.emit(workId)
}
