package app.list2

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopListener(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * Insertions elsewhere, and empty insertions, leave the scroll position untouched.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Items inserted at the top: scroll back to the first position
        if (positionStart == 0 && itemCount > 0) {
            recyclerView.stopScroll()
            recyclerView.scrollToPosition(0)
        }
    }
}
