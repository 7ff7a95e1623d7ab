package app.design.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import android.widget.TextView

/** Keeps a scrolling text's gestures from its parent and flings the text with [scroller]. */
class ScrollableTextTouchListener(
    context: Context,
    private val view: TextView,
    private val scroller: Scroller,
) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val textHeight = (view.layout?.height ?: 0) + view.totalPaddingTop + view.totalPaddingBottom
            scroller.fling(0, view.scrollY, 0, -velocityY.toInt(), 0, 0, 0, maxOf(0, textHeight - view.height))
            view.postInvalidateOnAnimation()
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(true)
        detector.onTouchEvent(event)
        // The movement method still scrolls the text by the finger.
        return false
    }
}
