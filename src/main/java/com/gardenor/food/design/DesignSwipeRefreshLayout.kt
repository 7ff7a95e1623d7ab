/*
 * Wraps the context in the swipeRefreshStyle theme overlay before building the SwipeRefreshLayout,
 * so the attributes read in init resolve against that overlay.
 */
package com.gardenor.food.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garritia.tdg.R
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class DesignSwipeRefreshLayout(
    _context: Context,
    attrs: AttributeSet?)
    : SwipeRefreshLayout(MaterialThemeOverlay.wrap(_context, attrs, R.attr.swipeRefreshStyle, 0), attrs) {

    init {
        // A single progress color comes from progressColor, and black is used when it is unset.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DesignSwipeRefreshLayout, R.attr.swipeRefreshStyle, 0)
        // Passing a single color makes the progress spinner use that color alone.
        setColorSchemeColors(
            array.getColor(R.styleable.DesignSwipeRefreshLayout_progressColor, Color.BLACK)
        )
        array.recycle()
    }
}
