/*
 * Reports the range of visible adapter positions to the view model whenever that range changes. It
 * checks after each scroll and, once dataObserver is registered on the adapter, after rows are
 * inserted or removed. The last reported pair is kept so an unchanged range is not sent twice.
 */
package com.gardenor.core.list.base

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VisibleItemsScrollListener(
        private val viewModel: AbstractListViewModel<*>,
        private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {

    /**
     * Read once, at construction. If the layout manager is not a LinearLayoutManager at that
     * point, every check returns without reporting.
     */
    private val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as? LinearLayoutManager
    /**
     * Starts at -1, which is also what an empty list yields, so a list that is empty from the
     * start is never reported.
     */
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkVisiblePositions()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkVisiblePositions()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkVisiblePositions()
    }

    private fun checkVisiblePositions() {
        val layoutManager = layoutManager ?: return
        val view: View = recyclerView
        // Before the first layout, or while a layout is pending, positions are stale, so the check
        // waits for the next layout. The listener removes itself so that it runs only once.
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastVisibleItemPosition()
                    if (first != firstVisiblePosition || last != lastVisiblePosition) {
                        firstVisiblePosition = first
                        lastVisiblePosition = last
                        viewModel.onVisibleItemsChanged(first, last)
                    }
                }
            })
        } else {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first != firstVisiblePosition || last != lastVisiblePosition) {
                firstVisiblePosition = first
                lastVisiblePosition = last
                viewModel.onVisibleItemsChanged(first, last)
            }
        }
    }
}
