/*
 * Turns two-finger touches on an ImageView into a pinch-zoom overlay. When a second finger lands,
 * the image is copied into a new ImageView in the container at the original's window position, the
 * original is hidden, and ancestors are told not to intercept. While zooming, the copy follows the
 * pointers' midpoint, and the scale callbacks resize it between 1x and 5x while darkening an
 * overlay behind it. Lifting a finger animates the copy back to its start, then endAction removes
 * it and restores the original. touchMode moves from 0 to 1 to 2, and isDismissing blocks input
 * during the return animation.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import kotlin.math.min

class ZoomTouchListener(
    private val container: ViewGroup,
    private val target: ImageView,
    listener: ZoomTapListener?,
) : View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    companion object {
        /**
         * Recurses up to the root, so no ancestor can take the gesture away while zooming.
         */
        fun disallowInterceptUpward(parent: ViewParent) {
            parent.requestDisallowInterceptTouchEvent(true)
            parent.parent?.let { disallowInterceptUpward(it) }
        }

        /**
         * With any pointer count other than two, pointer is left unchanged, so callers keep the
         * last midpoint.
         */
        fun computeMidpoint(pointer: PointF, event: MotionEvent) {
            when (event.pointerCount) {
                2 -> pointer.set(
                    (event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2,
                )
                else -> Unit
            }
        }
    }

    interface ZoomTransitionListener {
        fun onZoomStart(view: ImageView)
        fun onZoomEnd(view: ImageView)
    }

    /**
     * 0 means idle, 1 means one finger is down, and 2 means a zoom is active.
     */
    private var touchMode = 0
    private var zoomedView: ImageView? = null
    private var isDismissing = false
    var listener: ZoomTransitionListener? = listener
    /**
     * The overlay view is created lazily on first use and reused by later zooms.
     */
    private val overlay = lazy { View(target.context) }
    private val scaleDetector = ScaleGestureDetector(target.context, this)
    private var scale = 1.0f
    private val pointer = PointF()
    private val startPoint = PointF()
    private val offset = PointF()
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Runs when the return animation ends and resets all zoom state, so the next touch starts from
     * idle.
     */
    private val endAction = Runnable {
        container.removeView(zoomedView)
        container.removeView(overlay.value)
        zoomedView = null
        target.visibility = View.VISIBLE
        touchMode = 0
        isDismissing = false
        listener?.onZoomEnd(target)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val view = zoomedView ?: return false
        // The factor compounds each event; for example, scale 1.2 with factor 1.5 gives 1.8, and
        // results are clamped to 1..5.
        scale = (scale * detector.scaleFactor).coerceIn(1f, 5f)
        view.scaleX = scale
        view.scaleY = scale
        // Dimming reaches its 0.75 cap at scale 2.5; at scale 2 it is (1/4)*2*255 = 127.5, which
        // becomes alpha 127.
        val alpha = min(((scale - 1) / 4) * 2f, 0.75f) * 255f
        overlay.value.setBackgroundColor(Color.argb(alpha.toInt(), 0, 0, 0))
        return true
    }

    /**
     * Scaling can only begin once the copy exists, that is, in touch mode 2.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector) = zoomedView != null

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Only the factor base is reset here; the copy keeps its current scale until the dismiss
        // animation returns it to 1.
        scale = 1f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Events are consumed but ignored while dismissing or when three or more pointers are
        // down.
        if (isDismissing || event.pointerCount > 2) {
            return true
        }

        // The detector sees every event before the mode switch, so it tracks pointers from the
        // first one down.
        scaleDetector.onTouchEvent(event)

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                when (touchMode) {
                    0 -> touchMode = 1
                    1 -> {
                        touchMode = 2
                        // The starting midpoint is recorded so that later moves are measured
                        // relative to it.
                        computeMidpoint(startPoint, event)
                        val location = IntArray(2)
                        // The window location is used as the copy's position, which treats
                        // container coordinates as window coordinates.
                        target.getLocationInWindow(location)
                        offset.set(location[0].toFloat(), location[1].toFloat())
                        zoomedView = ImageView(target.context).apply {
                            layoutParams = ViewGroup.LayoutParams(target.width, target.height)
                            setImageDrawable(target.drawable)
                            x = offset.x
                            y = offset.y
                        }
                        // The background is cleared so the overlay starts transparent on every
                        // zoom.
                        overlay.value.setBackgroundResource(0)
                        // The overlay is added before the copy, so it sits beneath the image.
                        container.addView(overlay.value)
                        zoomedView?.let { container.addView(it) }
                        disallowInterceptUpward(target.parent)
                        target.visibility = View.INVISIBLE
                        listener?.onZoomStart(target)
                    }
                }
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == 2) {
                    computeMidpoint(pointer, event)
                    // The copy moves by the midpoint's drift from the start. For example, start
                    // (300,500), now (340,480) and offset (0,200) give (40,180).
                    pointer.set(pointer.x - startPoint.x, pointer.y - startPoint.y)
                    pointer.set(pointer.x + offset.x, pointer.y + offset.y)
                    zoomedView?.x = pointer.x
                    zoomedView?.y = pointer.y
                }
                true
            }
            // In mode 1 any finger lifting returns to idle; in mode 2 it starts the dismiss
            // animation.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {

                when (touchMode) {
                    1 -> touchMode = 0
                    2 -> {
                        // The flag is set before animating, so onTouch ignores input until
                        // endAction clears it.
                        isDismissing = true
                        zoomedView?.animate()
                                ?.x(offset.x)
                                ?.y(offset.y)
                                ?.scaleX(1f)
                                ?.scaleY(1f)
                                ?.setInterpolator(interpolator)
                                ?.withEndAction(endAction)
                                ?.start()
                    }
                    else -> Unit
                }

                true
            }
            else -> true
        }
    }
}
