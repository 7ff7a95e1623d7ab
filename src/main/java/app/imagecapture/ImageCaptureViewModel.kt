package app.imagecapture

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.gardenor.util.resource.ImageCaptureInput
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.UUID

/**
 * Holds the capture input and the flows used to forward the image capture.
 *
 * [captureInit] emits on [initFlow] when there is no capture intent, else the capture intent on [intentFlow].
 * [processResult] emits the id of the enqueued results work, or null, on [workIdFlow].
 */
internal class ImageCaptureViewModel(
	application: Application,
	handle: SavedStateHandle
) : AndroidViewModel(application) {

	/**
	 * Null when the saved state has no entry under this key; then captureInit emits on initFlow
	 * and processResult emits null.
	 */
	val captureInput: ImageCaptureInput? = handle.get<ImageCaptureInput>("com.gardenor.core.util.INPUT")

	/**
	 * The id of the work processing the results, null when nothing was enqueued.
	 */
	val workIdFlow = MutableSharedFlow<UUID?>()

	/**
	 * With no replay, a value emitted while no collector is subscribed is dropped.
	 */
	val initFlow = MutableSharedFlow<Unit>()
	val intentFlow = MutableSharedFlow<Intent>()

}
