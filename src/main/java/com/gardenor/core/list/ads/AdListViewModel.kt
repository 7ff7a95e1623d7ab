package com.gardenor.core.list.ads

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.banner.BannerAdView
import app.list2.Container
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A paged list whose rows mix the data items with ads: the subclass loads the pages (loadPage) and
 * builds the rows (visibleData) from the data, the error, the ad flags and the native ad statuses
 * per data index (-1: before the first item).
 */
abstract class AdListViewModel<T> : ViewModel() {

    sealed class NativeStatus {
        object Loading : NativeStatus()
        data class Loaded(val ad: Any) : NativeStatus()
        object Failed : NativeStatus()
    }

    val dataFlow = MutableStateFlow<List<T>>(emptyList())
    val errorFlow = MutableStateFlow<Throwable?>(null)
    val showBannerFlow = MutableStateFlow(false)
    val showNativeAdFlow = MutableStateFlow(false)
    val statusFlow = MutableStateFlow(SparseArray<NativeStatus>())
    val hiddenFlow = MutableStateFlow(false)
    val loadingFlow = MutableStateFlow(false)

    abstract val visibleData: Flow<List<Container<*>>>

    /** The next page to load (the first is 1, as the API counts), and whether the last page loaded had items. */
    private var nextPage = 1
    var canLoadMore = true
        private set
    private var loadJob: Job? = null

    abstract suspend fun loadPage(refresh: Boolean, page: Int): List<T>
    abstract fun bannerAt(position: Int): BannerAdView?
    abstract fun viewTypeOf(item: Any?): Int
    abstract fun viewTypes(): IntArray

    open fun init() {
        reloadItems()
    }

    private var started = false

    /** Runs [init] the first time a screen shows the list, and never again for this view model. */
    fun start() {
        if (started) return
        started = true
        init()
    }

    /** Loads the first page again, replacing the data. */
    fun reloadItems() = load(refresh = true)

    /** Loads the next page after the data, unless the last one was empty or a load is running. */
    fun loadMore() {
        if (canLoadMore && loadJob?.isActive != true) load(refresh = false)
    }

    private fun load(refresh: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val page = if (refresh) 1 else nextPage
            loadingFlow.value = true
            try {
                val items = loadPage(refresh, page)
                dataFlow.value = if (refresh) items else dataFlow.value + excludePrevious(items, refresh, dataFlow.value)
                errorFlow.value = null
                nextPage = page + 1
                canLoadMore = items.isNotEmpty()
                onItemsLoaded(items, refresh, refresh, false)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                errorFlow.value = e
            } finally {
                loadingFlow.value = false
            }
        }
    }

    /** Called with each page loaded (fromData: served from the data already held). */
    open fun onItemsLoaded(items: List<T>, forceRefresh: Boolean, refresh: Boolean, fromData: Boolean) {}

    /** A refresh brought new data: the ads are asked for again. */
    fun onRefreshLoaded() = refreshAdState()

    /** The items of a loaded page to add after [previous] (all of them unless a list drops some). */
    open fun excludePrevious(subList: List<T>, refresh: Boolean, previous: List<T>): List<T> = subList

    /** Makes visibleData build its rows again from the same data. */
    open fun invalidateItems() {
        dataFlow.value = dataFlow.value.toList()
    }

    /** Drops the ad statuses, so the ads are asked for again. */
    fun refreshAdState() {
        viewModelScope.launch { resetStatuses() }
    }

    open suspend fun resetStatuses() {
        statusFlow.value = SparseArray()
    }

    open suspend fun assembleItems(
        data: List<T>,
        statuses: SparseArray<NativeStatus>,
        showBanner: Boolean,
        showNativeAds: Boolean,
        dataError: Throwable?,
    ): ArrayList<Container<*>> {
        val items = ArrayList<Container<*>>(leadingItems(data, showBanner, dataError))
        for ((index, item) in data.withIndex()) {
            items.add(createItem(index, data.size, item))
        }
        items.addAll(trailingItems(data, showBanner, showNativeAds, dataError))
        return items
    }

    open fun createItem(index: Int, total: Int, item: T): Container<out T> = Container(item, index)

    /** The rows before the data: none by default. */
    open fun leadingItems(data: List<T>, showBanner: Boolean, dataError: Throwable?): List<Container<*>> =
        emptyList()

    /** The rows after the data: none by default. */
    open fun trailingItems(
        data: List<T>,
        showBanner: Boolean,
        showNativeAds: Boolean,
        dataError: Throwable?,
    ): List<Container<*>> = emptyList()

    open fun isLoadedBanner(item: Container<*>): Boolean = false
}
