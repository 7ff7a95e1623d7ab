package com.gardenor.food.design

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.Scroller
import app.design.listeners.ScrollableTextTouchListener
import widget.PropertyTextView

class ScrollableTextView(
    context: Context,
    attrs: AttributeSet?,
) : PropertyTextView(context, attrs, android.R.attr.textViewStyle) {

    init {
        isVerticalScrollBarEnabled = true
        // Text longer than the view scrolls inside its bounds.
        movementMethod = ScrollingMovementMethod.getInstance()
        val scroller = Scroller(context)
        setScroller(scroller)
        // The same Scroller instance is installed on the view and handed to the touch listener.
        setOnTouchListener(ScrollableTextTouchListener(context, this, scroller))
    }
}
