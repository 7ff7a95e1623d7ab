/*
 * Reports the list's first and last visible positions to the view model when scrolling changes
 * them. Each scroll posts a check 200 ms later. If the list is laid out by then, the new positions
 * are swapped into two atomic holders and any change is sent on. Otherwise a one-shot layout
 * listener repeats the check after the next layout. Both holders start at NO_POSITION, so the
 * first reading that finds visible items dispatches.
 */
package app.list2

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger

/**
 * Dispatches the visible item range to the view model.
 */
class VisibleRangeTracker(
    private val recyclerView: RecyclerView,
    val viewModel: BaseListViewModel<*>,
) : RecyclerView.OnScrollListener() {

    companion object {
        /**
         * Swaps in the new value and returns true when it differs from the old one; the tracker
         * argument is not read.
         */
        fun updateIfChanged(tracker: VisibleRangeTracker, integer: AtomicInteger, value: Int): Boolean {
            return integer.getAndSet(value) != value
        }
    }

    /**
     * Null when the list uses another kind of layout manager, which makes dispatchVisibleRange
     * return without doing anything.
     */
    private val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

    val firstVisiblePosition = AtomicInteger(RecyclerView.NO_POSITION)
    val lastVisiblePosition = AtomicInteger(RecyclerView.NO_POSITION)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        dispatchVisibleRange()
    }

    fun dispatchVisibleRange() {
        val manager = layoutManager ?: return
        recyclerView.postDelayed({
            if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
                val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                val lastVisiblePosition = manager.findLastVisibleItemPosition()
                // Both positions are always compared and stored; a change in either one
                // dispatches the range.
                if (VisibleRangeTracker.updateIfChanged(
                        this,
                        this.firstVisiblePosition,
                        firstVisiblePosition
                    ) or
                    VisibleRangeTracker.updateIfChanged(this, this.lastVisiblePosition, lastVisiblePosition)
                ) {
                    viewModel.onItemsChanged(firstVisiblePosition, lastVisiblePosition)
                }
            } else {
                // Not laid out yet: wait for the next layout pass
                recyclerView.addOnLayoutChangeListener(LayoutChangeOneShotListener(manager, this))
            }
        }, 200)
    }
}
