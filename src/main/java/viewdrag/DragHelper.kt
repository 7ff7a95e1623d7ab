package viewdrag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper

/**
 * Drags the children of [parent] as [callback] allows, through a [ViewDragHelper] whose touch slop
 * can be changed.
 */
class DragHelper(context: Context, private val parent: ViewGroup, private val callback: ViewDragHelper.Callback) {

    private val defaultTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var helper = ViewDragHelper.create(parent, callback)

    /** How far a touch moves, in pixels, before it counts as a drag. */
    var touchSlop: Int
        get() = helper.touchSlop
        set(value) {
            helper = ViewDragHelper.create(parent, defaultTouchSlop.toFloat() / value.coerceAtLeast(1), callback)
        }

    /** The child being dragged or settling, if any. */
    val capturedView: View?
        get() = helper.capturedView

    /** Moves a settling child one step on; true while it is still moving. */
    fun continueSettling(): Boolean = helper.continueSettling(true)

    fun shouldInterceptTouchEvent(event: MotionEvent): Boolean = helper.shouldInterceptTouchEvent(event)

    fun processTouchEvent(event: MotionEvent) = helper.processTouchEvent(event)

    /** Lets the released child fly on with the drag's speed, within these bounds. */
    fun flingCapturedView(minLeft: Int, minTop: Int, maxLeft: Int, maxTop: Int) =
        helper.flingCapturedView(minLeft, minTop, maxLeft, maxTop)
}
