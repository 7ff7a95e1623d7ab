/*
 * Handles one layout pass of the list for a VisibleRangeTracker. It reads the first and last
 * visible positions and, if either differs from what the tracker holds, reports them to the
 * tracker's view model.
 */
package app.list2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class LayoutChangeOneShotListener(
    private val layoutManager: LinearLayoutManager,
    private val owner: VisibleRangeTracker,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregisters itself first so that later layouts don't repeat the check.
        view.removeOnLayoutChangeListener(this)
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // `or` evaluates both calls, so both stored positions are updated.
        if (VisibleRangeTracker.updateIfChanged(owner, owner.firstVisiblePosition, firstVisiblePosition) or
            VisibleRangeTracker.updateIfChanged(owner, owner.lastVisiblePosition, lastVisiblePosition)
        ) {
            owner.viewModel.onItemsChanged(firstVisiblePosition, lastVisiblePosition)
        }
    }
}
