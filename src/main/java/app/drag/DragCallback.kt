/*
 * Lets a DragConstraintLayout's children be dragged with a ViewDragHelper. While dragging, each
 * child is kept inside margins. On release, the child's on-screen position picks a DragAnchor, and
 * the child is flung toward the bounds that apply. When the drag state returns to idle, the
 * child's final pixel position is written back as ConstraintSet END and BOTTOM margins, so the
 * constraints hold the spot where the drag ended.
 */
package app.drag

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.customview.widget.ViewDragHelper
import androidx.transition.TransitionManager
import com.garritia.tdg.R
import com.gardenor.util.view.DragConstraintLayout

class DragCallback(private val dragLayout: DragConstraintLayout) : ViewDragHelper.Callback() {
    override fun tryCaptureView(view: View, pointerId: Int): Boolean {
        // Every child may be captured.
        return true
    }

    /**
     * Keeps left between startMargin and layoutWidth - startMargin - child.width. For example,
     * with width 1000, margin 20 and child 300, left stays in 20..680. The upper clamp runs last,
     * so it wins when the child is too wide to fit.
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        val minLeftBound = dragLayout.startMargin
        val minRightBound = dragLayout.layoutWidth - minLeftBound
        val currentLeft = left.coerceAtLeast(minLeftBound)
        return currentLeft.coerceAtMost(minRightBound - child.width)
    }

    /**
     * The top stays at least small_player_margin. With swipeToDismiss the top may reach
     * layoutHeight, which puts the child fully below the layout. Otherwise its bottom stays one
     * margin above the edge, so with height 2000 and child 400 the top ranges over margin..1584.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        val minBound = dragLayout.resources.getDimensionPixelSize(R.dimen.small_player_margin)
        val topBound = if (dragLayout.swipeToDismiss)
            dragLayout.layoutHeight
        else dragLayout.layoutHeight - child.height - minBound
        val currentTop = top.coerceAtLeast(minBound)
        return currentTop.coerceAtMost(topBound)
    }

    /**
     * Non-zero ranges let the helper treat movement on this axis as a drag.
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        return dragLayout.layoutWidth
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return dragLayout.layoutHeight
    }

    override fun onViewDragStateChanged(state: Int) {
        // With dragging disabled, neither the listener nor the margins are updated.
        if (!dragLayout.dragEnabled) {
            return
        }
        dragLayout.viewDragStateChangedListener?.onViewDragStateChanged(state)

        // Handle player position change when dragging is released.
        if (state == ViewDragHelper.STATE_IDLE) {
            val child = dragLayout.dragHelper.capturedView ?: return
            // This is the distance from the child's bottom to the layout's bottom. A negative
            // value means the child ended past the bottom edge.
            var maxDragBounds = dragLayout.layoutHeight - child.bottom
            if (maxDragBounds < 0) {
                child.visibility = View.GONE
            }
            ConstraintSet().let { set ->
                set.clone(dragLayout)
                // The final position becomes margins: width 1000 and child.right 900 give an END
                // margin of 100.
                if (maxDragBounds >= 0) {
                    set.setMargin(
                            child.id,
                            ConstraintSet.END,
                            dragLayout.layoutWidth - child.right
                    )
                } else {
                    // A child that left the bottom is GONE, and both of its margins reset to
                    // small_player_margin.
                    set.setMargin(
                            child.id,
                            ConstraintSet.END,
                            dragLayout.resources.getDimensionPixelSize(R.dimen.small_player_margin)
                    )
                    maxDragBounds = dragLayout.resources.getDimensionPixelSize(R.dimen.small_player_margin)
                }
                set.setMargin(
                        child.id,
                        ConstraintSet.BOTTOM,
                        maxDragBounds
                )
                // Starting the delayed transition before applyTo animates the margin change with
                // the default transition.
                TransitionManager.beginDelayedTransition(dragLayout, null)
                set.applyTo(dragLayout)
            }
        }
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        val locationOffset = IntArray(2).apply {
            releasedChild.getLocationOnScreen(this)
        }
        // Both values are screen coordinates: bounds marks one third down the child, middle is its
        // horizontal centre.
        val bounds = locationOffset[1] + (releasedChild.height / 3)
        val middle = locationOffset[0] + (releasedChild.width / 2)
        // Horizontal 0 is the left half, unless a third of the child is below the layout.
        val horizontal = if (middle < (dragLayout.layoutWidth) / 2 && bounds <= dragLayout.layoutHeight) {
            0
        } else {
            1
        }

        var position: DragConstraintLayout.DragAnchor? = null
        if (bounds <= dragLayout.layoutHeight) {
            if (locationOffset[1] < dragLayout.layoutHeight / 2) {
                // Vertical is 1 when the child's span covers the layout's midline. For example,
                // with height 2000, top 800 and child 400, 1000 - 800 = 200 falls in 0..400.
                val vertical = if ((dragLayout.layoutHeight / 2) - locationOffset[1] in 0..releasedChild.height) {
                    1
                } else {
                    0
                }

                position = DragConstraintLayout.DragAnchor.values().firstOrNull {
                    it.horizontal == horizontal && it.vertical == vertical
                }
            } else {
                // A child whose top is at or below the midline takes vertical 2.
                position = DragConstraintLayout.DragAnchor.values().firstOrNull {
                    it.horizontal == horizontal && it.vertical == 2
                }
            }
        }

        // This stays null when no anchor matches or when a third of the child is below the layout.
        dragLayout.position = position

        // The same startMargin pads every side of the fling bounds.
        val verticalPadding = dragLayout.startMargin
        // Both vertical bounds equal layoutHeight + child.height, so the fling only moves the
        // child sideways below the layout.
        if (bounds > dragLayout.layoutHeight) {
            // Snap to horizontal only.
            dragLayout.dragHelper.flingCapturedView(
                    verticalPadding,
                    dragLayout.layoutHeight + releasedChild.height,
                    dragLayout.layoutWidth - releasedChild.width - verticalPadding,
                    dragLayout.layoutHeight + releasedChild.height)
        } else {
            dragLayout.dragHelper.flingCapturedView(
                    verticalPadding,
                    verticalPadding,
                    dragLayout.layoutWidth - releasedChild.width - verticalPadding,
                    dragLayout.layoutHeight - releasedChild.height - verticalPadding)
        }

        // Requests a redraw after starting the fling.
        dragLayout.invalidate()
    }
}
