/*
 * Image-load action that puts the loaded bitmap or an error image into an ImageView and then
 * notifies an optional listener. If viewRef yields no view, both outcomes return silently without
 * notifying the listener.
 */
package app.imageload

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.widget.ImageView

internal class ImageViewAction(
    request: ImageRequest,
    view: ImageView,
    callback: ImageCallback?,
    key: String,
    private var listener: ImageListener?,
) : ImageAction<ImageView>(request, view, callback, key) {

    override fun cancel() {
        isCancelled = true
        if (listener != null) {
            listener = null
        }
    }

    override fun onSuccess(bitmap: Bitmap?, from: LoadedFrom) {
        if (bitmap == null) {
            // A success with no bitmap is treated as a programming error, not as a failed load.
            throw AssertionError("Attempted to complete action with no result!\n$this")
        }
        val target = viewRef.get() ?: return

        val context = request.context
        ImageViewHelper.setImage(target, context, bitmap, from, key, request.fadeIn)
        listener?.onImageReady()
    }

    override fun onError(e: Exception) {
        val target = viewRef.get() ?: return
        // Stops any running animation in the current drawable before it is replaced.
        if (target.drawable is Animatable) {
            (target.drawable as Animatable).stop()
        }
        // A resource id takes precedence over errorDrawable; if neither is set, the current
        // drawable stays.
        if (errorResId != 0) {
            target.setImageResource(errorResId)
        } else if (errorDrawable != null) {
            target.setImageDrawable(errorDrawable)
        }
        listener?.onImageReady()
    }

}
