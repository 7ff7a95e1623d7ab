@file:JvmName("AnimationUtil")

package com.gardenor.util.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

/**
 * Create an integer value animator that animates the height of the [View].
 *
 * @param from Initial height
 * @param to Expected height
 * @param duration Duration of the animation in millis
 * @param listener Listener for animation events (optional)
 * @param interpolator Interpolator for the animation (optional)
 */
@JvmOverloads
fun View.createHeightAnimator(from: Int, to: Int, duration: Long, listener: Animator.AnimatorListener? = null, interpolator: Interpolator? = null): ValueAnimator {
    // Inside apply, this is the animator, so the view is captured first.
    val view = this
    return ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        if (interpolator != null) {
            this.interpolator = interpolator
        }
        // Reassigning layoutParams, not just changing height, makes the view request a new layout
        // so each frame's height is applied.
        addUpdateListener { animator ->
            view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply { height = animator.animatedValue as Int }
        }
        if (listener != null) {
            addListener(listener)
        }
    }
}
