/*
 * Bridges zoom transitions to a photo listener: a zoom start reports the bound photo, and a zoom
 * end does nothing.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.widget.ImageView
import com.gardenor.food.model.Photo

class ZoomTapListener(
    private val listener: ZoomableImageView.OnZoomListener,
    private val photo: Photo,
) : ZoomTouchListener.ZoomTransitionListener {
    override fun onZoomStart(view: ImageView) {
        listener.onZoom(photo)
    }

    override fun onZoomEnd(view: ImageView) = Unit
}
