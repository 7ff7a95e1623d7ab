package app.list2

import android.content.Context
import android.util.SparseIntArray
import androidx.databinding.adapters.ListenerUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R

/**
 * How a list screen lays out its rows: the screen's layout, the orientation, the columns (the rows
 * that are not data rows take a whole line), the decorations and the padding row's size.
 */
abstract class ListConfigurator<T, LVM : BaseListViewModel<T>>(protected val context: Context) {

    abstract val layoutId: Int

    /** The RecyclerView's id in the layout, or 0 when the layout is the RecyclerView. */
    open val recyclerViewId: Int = 0

    open val orientation: Int = RecyclerView.VERTICAL

    open val spanCount: Int = 1

    /** The size of the padding row that ends the list, along the scroll axis. */
    open val paddingSize: Int = 0

    open fun getItemDecorations(): Array<RecyclerView.ItemDecoration>? = null

    /** The columns that the rows of some view types take; the others take one (data) or all. */
    open fun getViewTypeSpans(): SparseIntArray? = null

    /** How rows come and go; null shows changes at once. */
    open fun getItemAnimator(): RecyclerView.ItemAnimator? = DefaultItemAnimator()

    /** Sets the RecyclerView up for the adapter; a repeated call replaces what the last one added. */
    open fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.layoutManager = if (spanCount <= 1) {
            LinearLayoutManager(context, orientation, false)
        } else {
            GridLayoutManager(context, spanCount, orientation, false)
        }
        recyclerView.itemAnimator = getItemAnimator()
        val decorations = getItemDecorations()
        ListenerUtil.trackListener(recyclerView, decorations, R.id.el_item_decoration)
            ?.forEach { recyclerView.removeItemDecoration(it) }
        decorations?.forEach { recyclerView.addItemDecoration(it) }
        val scrollToTop = ScrollToTopListener(recyclerView)
        ListenerUtil.trackListener(recyclerView, scrollToTop, R.id.el_scroll_to_top_listener)
            ?.let { adapter.unregisterAdapterDataObserver(it) }
        adapter.registerAdapterDataObserver(scrollToTop)
        recyclerView.adapter = adapter
    }

    /** Tells the view model which rows show as the list scrolls. */
    open fun bindViewModel(recyclerView: RecyclerView, viewModel: LVM) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = recyclerView.adapter?.getItemViewType(position) ?: 0
                val span = getViewTypeSpans()?.get(viewType, 0) ?: 0
                return if (span > 0) span else if (viewType in viewModel.viewTypes) 1 else spanCount
            }
        }
        val tracker = VisibleRangeTracker(recyclerView, viewModel)
        ListenerUtil.trackListener(recyclerView, tracker, R.id.el_scroll_visible_listener)
            ?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(tracker)
        tracker.dispatchVisibleRange()
    }

    open fun applyTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: LVM, adapter: RecyclerView.Adapter<*>) {
        setupRecyclerView(recyclerView, adapter)
        bindViewModel(recyclerView, viewModel)
    }
}
