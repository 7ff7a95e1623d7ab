/*
 * Lays out children with ConstraintLayout and lets a handle child, chosen by the dragHandleView
 * attribute, be dragged through DragHelper. The constructor reads the handle id, margins and
 * height from styled attributes. onFinishInflate finds the handle and builds the helper, and
 * onSizeChanged places the handle from position and the measured size. Touches are intercepted or
 * handled only inside the handle's hit rectangle, and computeScroll keeps the helper settling.
 */
package com.gardenor.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import app.drag.DragCallback
import com.garritia.tdg.R
import java.util.concurrent.atomic.AtomicBoolean
import viewdrag.DragHelper

class DragConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, R.attr.dragConstraintStyle, R.style.Widget_Easy_DragConstraintLayout) {
    var dragEnabled = true

    var swipeToDismiss = false

    // Private members
    private var handleView: View? = null
    internal var startMargin: Int = 0
    private var endMargin: Int = 0

    private var handleHeight: Int = 0
    private var handleResId: Int = -1
    /**
     * These start at the view's size at construction and are overwritten on every onSizeChanged.
     */
    internal var layoutHeight: Int = height
    internal var layoutWidth: Int = width

    internal var position: DragAnchor? = null

    // Synchronization
    private val sizeInitialized = AtomicBoolean()


    interface ViewDragStateListener {
        /**
         * @param state - The new drag state
         */
        fun onViewDragStateChanged(state: Int)
    }

    init {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DragConstraintLayout,
            R.attr.dragConstraintStyle, R.style.Widget_Easy_DragConstraintLayout)
        // An id of -1 marks an unset handle attribute, and margins and height default to 0 pixels.
        handleResId = ta.getResourceId(R.styleable.DragConstraintLayout_dragHandleView, -1)

        startMargin = ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragHandleLeadingMargin, 0)
        endMargin = ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragHandleTrailingMargin, 0)

        handleHeight = ta.getDimensionPixelSize(R.styleable.DragConstraintLayout_dragHandleHeight, 0)
        ta.recycle()
    }

    // Drag Helpers
    internal lateinit var dragHelper: DragHelper

    private val dragCallback: DragCallback = DragCallback(this)

    private val dragScale = 1

    override fun onFinishInflate() {
        handleView = findViewById(handleResId)

        val dragSensitivity = dragScale * 1.0F

        val helper = DragHelper(
            context,
            this,
            dragCallback
        )
        // Slop scales by 1/dragSensitivity. With dragScale 1 it stays unchanged, and with 2 it
        // would halve, so a drag would start after less movement.
        helper.touchSlop = (1.0F / dragSensitivity * helper.touchSlop).toInt()

        // dragHelper is lateinit, so touch handling and computeScroll throw if they run before
        // this assignment.
        dragHelper = helper
        super.onFinishInflate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        layoutHeight = h
        layoutWidth = w
        val positionCopy = position
        // The flag is tested only once position is non-null, so a null position leaves the flag
        // unset and a later size change can still place the handle.
        if (positionCopy != null && sizeInitialized.compareAndSet(false, true) && handleView != null) {
            val set = ConstraintSet()
            set.clone(this)

            var marginStart = startMargin
            val horizontalAnchor = positionCopy.horizontal

            // The margin is taken from the end edge, so a left anchor is offset by the width
            if (horizontalAnchor != ANCHOR_RIGHT) {
                // With width 1000, endMargin 40 and startMargin 24, a left anchor gets an end
                // margin of 936, while a right anchor keeps 24.
                marginStart = layoutWidth - endMargin - marginStart
            }

            set.setMargin(handleResId, ConstraintSet.END, marginStart)

            // Then do the bottom anchoring
            var marginTop = startMargin
            val verticalAnchor = positionCopy.vertical

            // With height 800, handleHeight 60 and startMargin 24, the bottom margin is 716 for
            // top, 370 for middle and 24 for bottom.
            if (verticalAnchor == ANCHOR_TOP) {
                marginTop = layoutHeight - handleHeight - marginTop
            } else if (verticalAnchor == ANCHOR_MIDDLE) {
                marginTop = layoutHeight / 2 - handleHeight / 2
            }

            set.setMargin(handleResId, ConstraintSet.BOTTOM, marginTop)
            

            // The transition must begin before applyTo changes the constraints so that the margin
            // change is animated.
            TransitionManager.beginDelayedTransition(this, null)
            set.applyTo(this)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun computeScroll() {
        // Redrawing continues while the helper is still settling a released view, and each frame
        // comes back here.
        if (dragHelper.continueSettling()) {
            invalidate()
        }
    }

    var swipeBottomListener: SwipeBottomListener?
        get() = null
        set(value) {}

    /**
     * Listener for swipes to the bottom. No events are delivered to it.
     */
    interface SwipeBottomListener

    public override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only events inside the handle can be intercepted. The helper still receives them when
        // dragEnabled is false, but the result is then false.
        return if (ev != null && isInsideHandle(ev)) {
            dragHelper.shouldInterceptTouchEvent(ev) && dragEnabled
        } else {
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every ACTION_UP reports state 0 to the listener, wherever it lands and before the helper
        // sees it.
        if (event?.action == MotionEvent.ACTION_UP && viewDragStateChangedListener != null) {
            viewDragStateChangedListener!!.onViewDragStateChanged(0)
        }
        if (event != null && isInsideHandle(event)) {
            try {
                dragHelper.processTouchEvent(event)
                return true
            } catch (iae: IllegalArgumentException) {
                Log.w(TAG, "Unable to process touch event for drag", iae)
            }

        }
        return super.onTouchEvent(event)
    }

    /**
     * Returns true if the touch event is inside the drag handle. Only these events are interpretable as drags.
     */
    private fun isInsideHandle(event: MotionEvent): Boolean {
        if (handleView == null) {
            return false
        }
        val activeRect = Rect()
        // The hit rect is in this layout's coordinates, matching the event's x and y, which are
        // truncated to ints.
        handleView!!.getHitRect(activeRect)

        return activeRect.contains(event.x.toInt(), event.y.toInt())
    }

    var viewDragStateChangedListener: ViewDragStateListener? = null

    /**
     * Enum containing the possible locations of the drag handle on the screen.
     *
     * The first value is the horizontal anchor, the second one the vertical anchor.
     */
    internal enum class DragAnchor(val horizontal: Int, val vertical: Int) {
        LEFT_TOP(ANCHOR_LEFT, ANCHOR_TOP),
        LEFT_MIDDLE(ANCHOR_LEFT, ANCHOR_MIDDLE),
        LEFT_BOTTOM(ANCHOR_LEFT, ANCHOR_BOTTOM),

        RIGHT_TOP(ANCHOR_RIGHT, ANCHOR_TOP),
        RIGHT_MIDDLE(ANCHOR_RIGHT, ANCHOR_MIDDLE),
        RIGHT_BOTTOM(ANCHOR_RIGHT, ANCHOR_BOTTOM);
    }

    companion object {
        private val TAG = DragConstraintLayout::class.java.simpleName

        /**
         * Horizontal and vertical constants reuse the values 0 and 1, so they are compared only
         * within their own axis.
         */
        internal val ANCHOR_LEFT = 0
        internal val ANCHOR_RIGHT = 1

        internal val ANCHOR_TOP = 0
        internal val ANCHOR_MIDDLE = 1
        internal val ANCHOR_BOTTOM = 2
    }
}
