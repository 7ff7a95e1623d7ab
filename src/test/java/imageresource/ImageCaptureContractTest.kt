/*
 * Drives an image capture end to end under Robolectric. A fake camera activity answers the capture
 * intent. The test writes a red bitmap into the prepared file and returns OK. The contract's
 * result is then collected as a flow of work states until one is finished. Each test reads the
 * written file's bounds or the error codes to check scaling to the maximum side, the minimum size
 * and re-encoding to the only allowed format. `setUp` must run first, so that the capture intent
 * resolves and WorkManager exists.
 */
package imageresource

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.util.resource.ImageIntentInfo
import com.gardenor.util.resource.internal.ImageCaptureForwardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics make `compress` and `decodeFile` work on real pixels, so the sizes and MIME type
 * read back are real.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCaptureContractTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // `WorkManager.initialize` throws if called twice in one process, so it runs only on the
        // first test.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The device's camera app answers the capture.
        val camera = android.content.ComponentName("org.example.camera", "Camera")
        // Without an activity that has this filter, the capture intent would resolve to nothing.
        shadowOf(context.packageManager).addActivityIfNotPresent(camera)
        shadowOf(context.packageManager).addIntentFilterForActivity(camera,
            android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Returns the last state the result flow emitted. If the flow gave no state within the wait,
     * `states.last()` throws and the test fails.
     */
    private fun takePicture(
        width: Int, height: Int, maxSize: Int, minSize: Size = Size(0, 0),
        pictureFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): ImageWorkState {
        val photo = File(context.cacheDir, "photo.jpg")
        // JPEG is the only allowed format here. A picture written in any other format has to be
        // encoded again as JPEG.
        val input = ImageCaptureInput(
            ImageIntentInfo(1, Intent(MediaStore.ACTION_IMAGE_CAPTURE), file = photo),
            maxSize, 2_097_152, minSize, arrayOf(Bitmap.CompressFormat.JPEG)
        )
        val contract = ImageCaptureContract()
        val controller = Robolectric.buildActivity(
            ImageCaptureForwardingActivity::class.java, contract.createIntent(context, input)
        ).setup()
        // Idling lets the forwarding activity start the camera intent before it is read below.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        // The camera app writes the picture to the prepared file and answers OK.
        val cameraIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.intent.action)
        // The camera's part: a bitmap of the asked size, written at quality 90 in the chosen
        // format to the file named in the input.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(pictureFormat, 90, photo.outputStream())
        // The result intent is null: the picture is found through the prepared file, not through
        // the answer.
        shadowOf(activity).receiveResult(cameraIntent.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The forwarding activity has to finish after it forwards the camera's answer, which
        // leaves its result code and intent to parse.
        assertTrue(activity.isFinishing)
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val states = mutableListOf<ImageWorkState>()
        // Collected on the main dispatcher, so the flow only advances when the loop below idles
        // the main looper.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { result.toFlow(context).collect { states += it } }
        // At most 250 rounds of 20 ms, about five seconds. Once the last state is finished, the
        // remaining rounds do nothing.
        repeat(250) {
            if (states.lastOrNull()?.finished != true) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        scope.cancel()
        return states.last()
    }

    @Test
    fun aTakenPictureTooLargeIsScaledDownToTheMaximumSide() {
        // Example: 2000×1000 with a maximum of 800 keeps the 2:1 ratio, so the longest side
        // becomes 800 and the other 1000×800/2000 = 400.
        val state = takePicture(2000, 1000, maxSize = 800)

        val file = (state as ImageWorkState.Result).files.single()
        // Only the bounds and MIME type are decoded, not the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        assertEquals(800, options.outWidth)
        assertEquals(400, options.outHeight)
    }

    @Test
    fun aPictureHalvedByItsSampleSizeIsWrittenAtTheSmallerSize() {
        // Example: 1600×800 is exactly twice 800×400, so halving reaches the maximum side with no
        // further scaling.
        val state = takePicture(1600, 800, maxSize = 800)

        val file = (state as ImageWorkState.Result).files.single()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        assertEquals(800, options.outWidth)
        assertEquals(400, options.outHeight)
    }

    @Test
    fun aPictureSmallerThanTheMinimumEndsInError() {
        // 300×200 is under the 400×400 minimum on both sides, so the state is an error, with 2 as
        // its only code.
        val state = takePicture(300, 200, maxSize = 800, minSize = Size(400, 400))

        state as ImageWorkState.Error
        assertEquals(listOf(2), state.errorCodes.toList())
    }

    @Test
    fun aPictureInAFormatNotAllowedIsWrittenAgainInTheAllowedOne() {
        // 400×300 is within the 800 maximum, so only the format changes: PNG in, JPEG out at the
        // same size.
        val state = takePicture(400, 300, maxSize = 800, pictureFormat = Bitmap.CompressFormat.PNG)

        val file = (state as ImageWorkState.Result).files.single()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        assertEquals("image/jpeg", options.outMimeType)
        assertEquals(400, options.outWidth)
        assertEquals(300, options.outHeight)
    }
}
