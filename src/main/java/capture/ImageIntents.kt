package capture

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.gardenor.util.resource.ImageIntentInfo

/** Opens the picker of an existing image (source 0, the gallery). */
fun getPickImageIntentInfo(context: Context): ImageIntentInfo? =
    ImageIntentInfo(0, Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"))

/** Opens the camera (source 1); the photo comes back in the result. */
fun getCaptureImageIntentInfo(context: Context): ImageIntentInfo? =
    ImageIntentInfo(1, Intent(MediaStore.ACTION_IMAGE_CAPTURE))
