/*
 * Makes a Material text view scroll its text vertically with a scroll bar, through
 * ScrollingMovementMethod and one Scroller shared by the view and its touch listener.
 */
package com.gardenor.food.design

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.Scroller
import app.design.listeners.ScrollableTextTouchListener
import com.google.android.material.textview.MaterialTextView

class ScrollableTextView(
    context: Context,
    attrs: AttributeSet?,
) : MaterialTextView(context, attrs, android.R.attr.textViewStyle) {

    init {
        isVerticalScrollBarEnabled = true
        movementMethod = ScrollingMovementMethod.getInstance()
        val scroller = Scroller(context)
        setScroller(scroller)
        setOnTouchListener(ScrollableTextTouchListener(context, this, scroller))
    }
}
