package com.gardenor.food.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.lifecycle.g1_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garritia.tdg.R
import ji.ThemeOverlays

/**
 * The context is wrapped with the swipeRefreshStyle theme overlay before the attributes are read.
 */
class DesignSwipeRefreshLayout(
    _context: Context,
    attrs: AttributeSet?)
    : SwipeRefreshLayout(ThemeOverlays.wrap(_context, attrs, R.attr.swipeRefreshStyle, 0), attrs) {

    init {
        // A single progress color comes from attribute 0, and black is used when it is unset.
        val array = context.obtainStyledAttributes(attrs, g1_2.m, R.attr.swipeRefreshStyle, 0)
        setColorSchemeColors(
            array.getColor(0, Color.BLACK)
        )
        array.recycle()
    }
}
