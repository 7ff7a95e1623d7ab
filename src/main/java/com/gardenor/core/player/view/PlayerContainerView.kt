package com.gardenor.core.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A place the player fragment's view can be moved into: the embed in a page, the
 * picture-in-picture window, the dedicated (full screen) player. Shown only while it holds the
 * player.
 */
class PlayerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
