package com.gardenor.core.list.base

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.adapters.ListenerUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.core.list.R

/**
 * UI Configuration for a list screen.
 * This config will setup the :
 *
 * * [RecyclerView.LayoutManager].
 * * [RecyclerView.ItemDecoration].
 * * [RecyclerView.ItemAnimator].
 * * [RecyclerView.OnScrollListener] using the [VisibleItemsScrollListener]
 * * If [scrollToTopOnLoad] is true the [ScrollListToTopObserver] will be set to the [RecyclerView.Adapter]
 */
abstract class AbstractListUIConfig<T, LVM : AbstractListViewModel<T>>(
    protected val context: Context
) {
    /**
     * requireContext throws if the fragment is not attached.
     */
    constructor(fragment: AbstractListFragment<T, LVM>) : this(fragment.requireContext())

    @get:LayoutRes
    abstract val layoutId: Int

    @get:RecyclerView.Orientation
    open val orientation = RecyclerView.VERTICAL

    /**
     * Passed as reverseLayout to the layout manager.
     */
    protected open val isReverse = false

    /**
     * 1 gives a LinearLayoutManager; any other value gives a GridLayoutManager with that many
     * spans.
     */
    protected open val nbColumns = 1

    protected open val itemDecoration: RecyclerView.ItemDecoration? = null

    protected open val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()

    /**
     * Indicates, as a recommendation to the RecyclerView.LayoutManager, how many views to pre-layout outside of the visible area.
     * @see [RecyclerView.LayoutManager.setInitialPrefetchItemCount]
     */
    protected open val initialPrefetchCount = 2

    /**
     * When true, a ScrollListToTopObserver is registered on the adapter.
     */
    protected open val scrollToTopOnLoad = true

    /**
     * Setup the [RecyclerView] by providing the provided settings to it.
     *
     * It will attach the following configuration to the given [RecyclerView] :
     *
     * * [RecyclerView.LayoutManager] :
     * The layoutManager created by the [createLayoutManager].
     * * [RecyclerView.ItemAnimator]:
     * The itemAnimator provided by the [itemAnimator].
     * * [RecyclerView.ItemDecoration]:
     * The itemDecoration provided by the [itemDecoration].
     * * [RecyclerView.OnScrollListener]:
     * The VisibleItemsScrollListener built with the [viewModel], and its data observer.
     * * [ScrollListToTopObserver] if [scrollToTopOnLoad] is enabled.
     *
     * Listeners and observers attached by a previous call are removed first, and the adapter's
     * observers are removed when [lifecycleOwner] (the view's) is destroyed.
     */
    open fun setupRecycler(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        viewModel: LVM,
        adapter: RecyclerView.Adapter<*>
    ) {
        recyclerView.apply {
            layoutManager = createLayoutManager(adapter, viewModel)
            itemAnimator = this@AbstractListUIConfig.itemAnimator

            val decoration = this@AbstractListUIConfig.itemDecoration
            // trackListener stores the new value under the id on this RecyclerView and returns the
            // previous one. A repeated setup therefore replaces the decoration instead of stacking
            // it. A null decoration only removes the previous one.
            ListenerUtil.trackListener(this, decoration, R.id.el_item_decoration)?.let {
                removeItemDecoration(it)
            }
            decoration?.let { addItemDecoration(it) }

            val scrollListener = VisibleItemsScrollListener(
                viewModel,
                recyclerView
            )
            // Same replacement for the scroll listener, so repeated setups do not accumulate
            // listeners.
            ListenerUtil.trackListener(this, scrollListener, R.id.el_scroll_visible_listener)?.let {
                removeOnScrollListener(it)
            }
            addOnScrollListener(scrollListener)

            if(scrollToTopOnLoad) {
                val scrollToTopObserver = ScrollListToTopObserver(recyclerView)
                // The observer lives on the adapter, so the one tracked on this RecyclerView is
                // unregistered before a new one is registered.
                ListenerUtil.trackListener(this, scrollToTopObserver, R.id.el_scroll_to_top_listener)?.let {
                    adapter.unregisterAdapterDataObserver(it)
                }
                adapter.registerAdapterDataObserver(scrollToTopObserver)
            }

            // May be null; then only the previously tracked observer is removed.
            val dataObserver = scrollListener.dataObserver
            ListenerUtil.trackListener(this, dataObserver, R.id.el_scroll_visible_observer)?.let {
                adapter.unregisterAdapterDataObserver(it)
            }
            dataObserver?.let { adapter.registerAdapterDataObserver(it) }

            this.adapter = adapter

            // The adapter outlives the view: what this setup registered on it goes with the view.
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    ListenerUtil.trackListener<RecyclerView.AdapterDataObserver>(recyclerView, null, R.id.el_scroll_to_top_listener)
                        ?.let { adapter.unregisterAdapterDataObserver(it) }
                    ListenerUtil.trackListener<RecyclerView.AdapterDataObserver>(recyclerView, null, R.id.el_scroll_visible_observer)
                        ?.let { adapter.unregisterAdapterDataObserver(it) }
                    recyclerView.adapter = null
                }
            })
        }
    }

    /**
     * Create the appropriate [RecyclerView.LayoutManager] for the current orientation settings.
     */
    protected open fun createLayoutManager(
        adapter: RecyclerView.Adapter<*>,
        viewModel: LVM
    ): RecyclerView.LayoutManager = (if (nbColumns == 1) LinearLayoutManager(
        context,
        orientation,
        isReverse
    ) else GridLayoutManager(
        context,
        nbColumns,
        orientation,
        isReverse
    )).also {
        it.initialPrefetchItemCount = initialPrefetchCount
        // The scrollbar is then sized from item positions rather than pixel offsets.
        it.isSmoothScrollbarEnabled = false
    }
}
