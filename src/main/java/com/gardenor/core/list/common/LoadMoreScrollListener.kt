/*
 * Requests the next page from a ListViewModel when a RecyclerView is scrolled near its end. Each
 * scroll schedules a check 200 ms later. The check runs at once if layout is finished, or else
 * after the next layout pass. It loads only when the view model is idle, pageable and error-free,
 * has a next page, and the threshold is reached.
 */
package com.gardenor.core.list.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class LoadMoreScrollListener(
    private val viewModel: ListViewModel<*>,
    private val preloadThreshold: Int = DEFAULT_THRESHOLD
) : RecyclerView.OnScrollListener() {

    companion object {
        const val DEFAULT_THRESHOLD = 5
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Zero deltas also arrive when the list is laid out again without scrolling, and those are
        // ignored.
        if (dx != 0 || dy != 0) {
            checkLoadMore(recyclerView)
        }
    }

    open fun checkLoadMore(recyclerView: RecyclerView) {
        // delayed check; if a layout is pending, check again once it is done
        recyclerView.postDelayed({
            if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
                if (canLoadMore(recyclerView)) {
                    viewModel.loadNextData()
                }
            } else {
                // Item positions are not reliable until layout completes, so the check waits for
                // the next layout change.
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first, so each deferred check fires only once.
                        view.removeOnLayoutChangeListener(this)

                        if (canLoadMore(recyclerView)) {
                            viewModel.loadNextData()
                        }
                    }
                })
            }
        }, 200)
    }

    private fun isAfterThreshold(recyclerView: RecyclerView): Boolean = (recyclerView.layoutManager as? LinearLayoutManager)?.run {
        recyclerView.adapter?.let { adapter ->
            val lastVisibleItem = findLastVisibleItemPosition()
            val itemCount = adapter.itemCount
            // With 30 items and a threshold of 5, loading starts once the last visible index
            // reaches 25. A missing adapter or a layout manager that is not a LinearLayoutManager
            // gives false.
            lastVisibleItem >= itemCount - preloadThreshold
        }
    } == true

    protected open fun canLoadMore(recyclerView: RecyclerView): Boolean =
        viewModel.loading.value != true && viewModel.pageable && viewModel.hasError.value != true && viewModel.hasNextPage() && isAfterThreshold(recyclerView)
}
