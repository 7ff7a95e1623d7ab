/*
 * Image-load action with no target view that ignores the bitmap and only signals its optional
 * listener on success or error.
 */
package app.imageload

import android.graphics.Bitmap

internal class NoViewImageAction(
    request: ImageRequest,
    callback: ImageCallback?,
    key: String?,
) : ImageAction<Any>(request, null, callback, key) {
    var listener: ImageListener? = null

    /**
     * Each instance supplies its own lock object through getLock.
     */
    private val lock = Any()
    override fun getLock(): Any {
        return lock
    }

    override fun cancel() {
        isCancelled = true
        listener = null
    }

    override fun onSuccess(bitmap: Bitmap?, from: LoadedFrom) {
        listener?.onImageReady()
    }

    override fun onError(e: Exception) {
        listener?.onImageReady()
    }
}
