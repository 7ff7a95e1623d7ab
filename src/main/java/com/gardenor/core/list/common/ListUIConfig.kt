/*
 * Adds load-more scrolling, pull-to-refresh and per-view-type grid spans to the base list UI
 * config. setupRecycler installs one LoadMoreScrollListener per RecyclerView and reruns its check
 * whenever the view model's checkScrollEvent fires. setupSwipeRefresh sends the refresh gesture to
 * reload() and mirrors the reloading LiveData back onto the spinner.
 */
package com.gardenor.core.list.common

import android.content.Context
import android.util.SparseIntArray
import androidx.databinding.adapters.ListenerUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardenor.core.list.R
import com.gardenor.core.list.base.AbstractListUIConfig

abstract class ListUIConfig<T, LVM : ListViewModel<T>>(context: Context) :
    AbstractListUIConfig<T, LVM>(context) {

    override abstract val layoutId: Int

    open val paddingFooterSize = 0
    protected open val canRefresh = false
    protected open val specialSpanSizes = SparseIntArray()

    override fun setupRecycler(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        viewModel: LVM,
        adapter: RecyclerView.Adapter<*>
    ) {
        super.setupRecycler(lifecycleOwner, recyclerView, viewModel, adapter)
        // trackListener stores the new listener in the view's tag and returns the previous one,
        // which is removed so repeated setup does not stack listeners.
        val scrollListener = LoadMoreScrollListener(viewModel)
        // Remplace un éventuel listener déjà enregistré sur cette vue
        ListenerUtil.trackListener<RecyclerView.OnScrollListener>(
            recyclerView,
            scrollListener,
            R.id.el_scroll_more_listener
        )?.let {
            recyclerView.removeOnScrollListener(it)
        }
        recyclerView.addOnScrollListener(scrollListener)
        // Each checkScrollEvent emission reruns the load-more check against the current scroll
        // position without waiting for a scroll.
        viewModel.checkScrollEvent.observe(
            lifecycleOwner,
            Observer { scrollListener.checkLoadMore(recyclerView) })
    }

    open fun setupSwipeRefresh(
        lifecycleOwner: LifecycleOwner,
        swipeRefreshLayout: SwipeRefreshLayout,
        viewModel: ListViewModel<*>
    ) {
        swipeRefreshLayout.apply {
            // The gesture stays disabled unless a subclass overrides canRefresh to true.
            isEnabled = canRefresh
            setOnRefreshListener { viewModel.reload() }
        }
        // Null values are ignored, and the spinner is set only when it differs, so a refresh
        // started by the gesture is not toggled again.
        viewModel.reloading.observe(lifecycleOwner,
            Observer { reloading ->
                if (reloading != null && swipeRefreshLayout.isRefreshing != reloading)
                    swipeRefreshLayout.isRefreshing = reloading
            })
    }

    override fun createLayoutManager(
        adapter: RecyclerView.Adapter<*>,
        viewModel: LVM
    ): RecyclerView.LayoutManager {
        return super.createLayoutManager(adapter, viewModel).also { layoutManager ->
            if (layoutManager is GridLayoutManager)
                // Only grid layouts get the lookup; linear managers are returned unchanged.
                layoutManager.spanSizeLookup =
                    SpanSizeByHolderIdLookup(adapter, viewModel, specialSpanSizes, nbColumns)
        }
    }

    protected class SpanSizeByHolderIdLookup(
        private val adapter: RecyclerView.Adapter<*>,
        private val viewModel: ListViewModel<*>,
        private val specialSpanSizes: SparseIntArray,
        private val nbColumns: Int
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val itemViewType = adapter.getItemViewType(position)
            // Header and footer types fill a whole row; other types take their span from
            // specialSpanSizes, defaulting to 1.
            return if (itemViewType !in viewModel.footerTypes && itemViewType !in viewModel.headerTypes)
                specialSpanSizes.get(itemViewType, 1)
            else nbColumns
        }

        override fun getSpanIndex(position: Int, spanCount: Int): Int {
            // With no special sizes, an item spanning the full row starts at column 0 and every
            // other item sits in column position % spanCount, e.g. position 7 in 3 columns lands
            // in column 1; otherwise the default computation is used.
            return if (specialSpanSizes.size() == 0)
                if (getSpanSize(position) >= spanCount) 0 else position % spanCount
            else super.getSpanIndex(position, spanCount)
        }
    }
}
