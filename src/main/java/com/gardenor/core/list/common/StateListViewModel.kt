package com.gardenor.core.list.common

import androidx.lifecycle.viewModelScope
import app.list2.BaseListViewModel
import app.list2.Container
import com.garritia.tdg.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A list that loads its items page by page (pages count from 1) through [loadPage], with its
 * states as flows. The rows are the items, then a progress row while a next page may come (or the
 * error row when one failed), then the padding row. A next page loads when the rows near the end
 * show; a refresh loads the first page again in place of all.
 *
 * (The older, LiveData generation of this class stands in ListViewModel.kt, out of the build.)
 */
abstract class ListViewModel<T : Any> : BaseListViewModel<T>(), Refreshable {

    /** Whether the list has pages after the first. */
    open val canLoadMore: Boolean = false

    /** A page shorter than this is the last one. */
    open val pageSize: Int = 0

    /** Whether the list loads its first page when it starts. */
    open val shouldReloadOnStart: Boolean = true

    abstract suspend fun loadPage(refresh: Boolean, page: Int): List<T>

    /** Items shown before the pages' items (a subclass adds them before it calls [init]). */
    val items = ArrayList<T>()

    /** The view types of the data rows, those [createItem] gives. */
    open fun itemViewTypes(): IntArray = intArrayOf(R.id.el_classic_view_type)

    override val viewTypes: IntArray
        get() = itemViewTypes()

    private val data = MutableStateFlow<List<T>>(emptyList())
    val loading = MutableStateFlow(false)
    val loadingMore = MutableStateFlow(false)
    val error = MutableStateFlow<Throwable?>(null)
    val hasMore = MutableStateFlow(true)
    val hasLoadedOnce = MutableStateFlow(false)
    val empty = MutableStateFlow(true)
    val refreshState = MutableStateFlow(false)

    /** The number of the last page asked for. */
    val requestCounter = AtomicInteger(0)
    var loadJob: Job? = null

    val loaded: StateFlow<Boolean>
        get() = hasLoadedOnce

    val failed: StateFlow<Boolean> = error.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Loaded, with no item and no error. */
    val emptyState: StateFlow<Boolean> = combine(hasLoadedOnce, empty, loading, error) { loaded, empty, loading, error ->
        loaded && empty && !loading && error == null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val pendingItems: List<T>
        get() = data.value

    override val itemsFlow: StateFlow<List<Container<*>>> = combine(data, loading, error, hasMore) { loaded, loading, error, hasMore ->
        val shown = items + loaded
        @Suppress("UNCHECKED_CAST")
        val rows = shown.mapIndexed(ItemLoadingLambda(this as ListViewModel<Any>, shown)) as List<Container<*>>
        rows + extraItems(shown, loading || hasMore, !hasLoadedOnce.value, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The rows after the items: [page] the items shown, [includePage] whether a page may still come
     * (one loads or more remain), [first] whether none has loaded yet, [error] the last load's
     * failure. By default a progress row while a next page may come (or the error row when one
     * failed), then the padding row.
     */
    open fun extraItems(page: List<T>, includePage: Boolean, first: Boolean, error: Throwable?): Sequence<Container<*>> {
        val footers = ArrayList<Container<*>>(2)
        if (page.isNotEmpty() && canLoadMore) {
            if (error != null) footers += Container(type = R.id.el_error_view_type, content = error)
            else if (includePage) footers += Container(type = R.id.el_progress_view_type, content = null)
        }
        footers += Container(type = R.id.el_padding_view_type, content = null)
        return footers.asSequence()
    }

    /** The view types of the rows [extraItems] gives. */
    open fun extraViewTypes(): IntArray =
        intArrayOf(R.id.el_error_view_type, R.id.el_progress_view_type, R.id.el_padding_view_type)

    private var initialized = false

    /** Starts the list: its first page loads unless [shouldReloadOnStart] says otherwise. */
    open fun init() {
        if (initialized) return
        initialized = true
        if (needsInitialLoad()) viewModelScope.launch { loadPage() }
    }

    fun needsInitialLoad(): Boolean = shouldReloadOnStart

    /** Loads the next page, unless a load runs or the last page came. */
    suspend fun loadPage() {
        if (loadJob?.isActive == true || (hasLoadedOnce.value && (!canLoadMore || !hasMore.value))) return
        loadingMore.value = hasLoadedOnce.value
        @Suppress("UNCHECKED_CAST")
        viewModelScope.loadDataCoroutine(this as ListViewModel<Any>, false)
    }

    /** Loads the first page again in place of all the items. */
    open suspend fun reload() {
        loadJob?.cancelAndJoin()
        refreshState.value = hasLoadedOnce.value
        try {
            @Suppress("UNCHECKED_CAST")
            viewModelScope.loadDataCoroutine(this as ListViewModel<Any>, true)
        } finally {
            refreshState.value = false
        }
    }

    suspend fun refreshData() = reload()

    /** The error row's retry, and a pull to refresh. */
    override fun refresh() {
        viewModelScope.launch { reload() }
    }

    /** Pages on: a next page loads once the rows up to [getLoadOffset] before the last item show. */
    override fun onItemsChanged(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        if (canLoadMore && hasMore.value && error.value == null && loadJob?.isActive != true) {
            @Suppress("UNCHECKED_CAST")
            viewModelScope.checkLoadMoreCoroutine(itemsFlow.value, lastVisiblePosition, this as ListViewModel<Any>)
        }
    }

    fun getTriggerTypes(): IntArray = viewTypes

    fun getLoadOffset(): Int = 5

    @Suppress("UNCHECKED_CAST")
    fun loadItem(index: Int, size: Int, item: Any?): Container<*> = createItem(index, size, item as T)

    open suspend fun beforeLoad() {}

    /** The page [page] and whether one may follow it. */
    suspend fun fetchPage(refresh: Boolean, page: Int): Pair<List<T>, Boolean> {
        val items = loadPage(refresh, page)
        return items to (canLoadMore && items.isNotEmpty() && items.size >= pageSize)
    }

    /** Items of the previous pages that come again are dropped, unless a subclass says otherwise. */
    open fun List<T>.excludeDuplicates(refresh: Boolean, previousData: List<T>): List<T> =
        if (refresh) this else filterNot { it in previousData }

    fun mergeItems(items: List<T>, refresh: Boolean, previousData: List<T>): List<T> =
        if (refresh) items else previousData + items.excludeDuplicates(refresh, previousData)

    fun persistItems(items: List<T>, refresh: Boolean) {
        data.value = items
    }

    fun finishLoad(items: List<T>?, wasEmpty: Boolean, refresh: Boolean, failed: Boolean) {
        empty.value = data.value.isEmpty()
        onDataLoaded(refresh, failed)
    }

    /** A load ended: [refresh] whether it loaded the first page again, [error] whether it failed. */
    open fun onDataLoaded(refresh: Boolean, error: Boolean) {}

    open fun onLoadFinished() {}
}
