/*
 * Starts the capture forwarding activity with the capture input in its extras, and turns that
 * activity's reply into an ImageProcessingResult holding the processing work ID, or a null ID.
 */
package imageresource

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import java.util.UUID
import androidx.core.os.bundleOf

class ImageCaptureContract : ActivityResultContract<ImageCaptureInput, ImageProcessingResult>() {

    /**
     * The whole input goes into one bundle extra, and the intent carries no data URI.
     */
    override fun createIntent(context: Context, input: ImageCaptureInput): Intent =
        Intent(context, ImageCaptureForwardingActivity::class.java)
            .putExtras(bundleOf("com.gardenor.core.util.INPUT" to input))
        .setData(null)


    /**
     * From API 33 the typed overload is used; below it, a safe cast turns a missing or non-UUID
     * extra into a null ID, as a non-OK result or a null intent does.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ImageProcessingResult = ImageProcessingResult(
        if (resultCode == Activity.RESULT_OK && intent != null)
            if (Build.VERSION.SDK_INT >= 33)
                intent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID", UUID::class.java)
            else
                intent.getSerializableExtra("com.gardenor.core.util.IMAGE_WORK_ID") as? UUID
        else
            null
    )
}
