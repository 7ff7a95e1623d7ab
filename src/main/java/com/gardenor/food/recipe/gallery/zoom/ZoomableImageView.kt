/*
 * Shows a Photo loaded through a Coil ImageLoader and, after a successful load, makes itself
 * pinch-zoomable with a ZoomTouchListener that draws into the hosting activity's decor view. The
 * zoom state is kept in view tags (can_zoom, zoomable_photo, zoom_listener), so refreshZoom can
 * rebuild the listener from them after a failed load or on reattach. onZoomed wraps the caller's
 * callback in a ZoomTapListener for the stored photo. imageLoader is lateinit and must be assigned
 * before setPhoto. A transparent placeholder sized from a ratio string fills the view until an
 * image arrives.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import app.imageloader.setDownloadSize
import app.widget.BaseImageView
import com.garritia.tdg.R
import com.gardenor.food.model.Photo
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.properties.Delegates

class ZoomableImageView(context: Context, attrs: AttributeSet?) : BaseImageView(context, attrs) {
    fun interface OnZoomListener {
        fun onZoom(photo: Photo)
    }

    lateinit var imageLoader: ImageLoader

    /**
     * Each assignment retargets an already installed touch listener and clears it when either the
     * photo tag or the new value is null. Before any listener exists nothing happens, and
     * setZoomable reads onZoomed later.
     */
    var onZoomed: OnZoomListener? by Delegates.observable<OnZoomListener?>(null) { _, _, zoomListener ->
        val touchListener = getTag(R.id.zoom_listener) as? ZoomTouchListener
        val photo = getTag(R.id.zoomable_photo) as? Photo
        if (touchListener != null) {
            touchListener.listener = if (photo != null && zoomListener != null) ZoomTapListener(zoomListener, photo) else null
        }
    }

    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * For example, a 1080-pixel-wide screen requests images 1620 pixels wide.
     */
    private val zoomedWidth = screenWidth * 3 / 2
    private val placeholderDrawable = GradientDrawable().apply {
        setColor(0)
        // Parses a dimension ratio such as "H,16:9" or a plain number
        val width = context.getString(R.string.big_card_ratio).let {
            val separator = it.indexOf(',')
            // Only a comma after the first character marks a prefix to skip.
            val start = if (separator in 1..it.lastIndex) separator + 1 else 0
            val end = it.indexOf(':')
            if (end in 0 until it.length) {
                val w = it.substring(start, end).toFloat()
                val h = it.substring(end + 1).toFloat()
                w / h
            } else {
                it.substring(start).toFloat()
            }
        }
        // For "H,16:9", start is 2 and end is 4, giving a ratio of 16/9; a 1080-pixel width then
        // yields a height of 607.
        setSize(screenWidth, (screenWidth / width).toInt())
    }

    init {
        setImageDrawable(placeholderDrawable)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setZoomable(view: ImageView, canZoom: Boolean, photo: Photo?) {
        view.setTag(R.id.can_zoom, canZoom)
        view.setTag(R.id.zoomable_photo, photo)
        // Unwraps ContextWrapper base contexts until an Activity is found; the chain ends when a
        // context is not a wrapper.
        val activity = generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
        // No touch listener is installed when zooming is off or the view is in no activity.
        val listener: ZoomTouchListener? = if (activity == null || !canZoom) {
            null
        } else {
            activity.window.decorView.let {
                val listener = onZoomed
                // A tap listener is attached only when both a photo and an onZoomed callback
                // exist.
                ZoomTouchListener(it as ViewGroup, view, if (photo != null && listener != null) ZoomTapListener(listener, photo) else null)
            }
        }

        // Replaces the previous touch listener stored on the view, if any
        val previous = view.getTag(R.id.zoom_listener)
        view.setTag(R.id.zoom_listener, listener)
        // The old listener is detached before the new one is set, so with no new listener the view
        // is left without one.
        if (previous != null) {
            previous as ZoomTouchListener
            view.setOnTouchListener(null)
        }
        listener?.let { view.setOnTouchListener(it) }
    }

    fun setPhoto(photo: Photo?) {
        // A null photo or URL shows the placeholder and leaves the zoom tags and listener as they
        // were.
        if (photo?.url == null) {
            setImageDrawable(placeholderDrawable)
            return
        }

        val listener = object : ImageRequest.Listener {
            // The default flags omit REFRESH_CAN_ZOOM, so after a failed load canZoom is false and
            // any zoom listener is removed.
            override fun onError(request: ImageRequest, result: ErrorResult) = refreshZoom(this@ZoomableImageView, this@ZoomableImageView)
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                // Zooming is enabled only once the image has loaded.
                setZoomable(this@ZoomableImageView, true, photo)
            }
        }

        val builder = ImageRequest.Builder(context)
        builder.setDownloadSize(zoomedWidth)
        builder.placeholder(placeholderDrawable)
        builder.error(placeholderDrawable)
        builder.data(photo.url)
        builder.listener(listener)
        builder.target(this)
        imageLoader.enqueue(builder.build())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the listener that onDetachedFromWindow removed, using the stored can_zoom and
        // photo tags.
        refreshZoom(this, this, REFRESH_ZOOMABLE_PHOTO or REFRESH_CAN_ZOOM)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The tags stay in place, so a later attach can restore zooming.
        setOnTouchListener(null)
    }

    private companion object Refresher {
        private const val REFRESH_CAN_ZOOM = 1
        private const val REFRESH_ZOOMABLE_PHOTO = 2

        /**
         * canZoom is true only when the CAN_ZOOM bit is set and the tag is true, and the photo
         * passes only with the ZOOMABLE_PHOTO bit set. Flags 3 with the tag true rebuild the
         * listener, while flags 2 turn zooming off.
         */
        fun refreshZoom(owner: ZoomableImageView, view: ImageView, refresh: Int = REFRESH_ZOOMABLE_PHOTO) {
            owner.setZoomable(
                view, refresh and REFRESH_CAN_ZOOM != 0 && view.getTag(R.id.can_zoom) == true,
                (view.getTag(R.id.zoomable_photo) as? Photo).takeIf { refresh and REFRESH_ZOOMABLE_PHOTO != 0 },
            )
        }
    }
}
