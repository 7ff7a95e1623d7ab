/*
 * Base view model for lists whose items come from the suspend loadPage that subclasses provide.
 * loadData either replaces or appends a page in innerData, and tracks the loading flag, the
 * reloading flag and the last error along the way. visibleData recomputes the shown rows whenever
 * the data, the error or the loading flag changes: each item is wrapped in a Container, with
 * header containers placed before the items and footer containers after them. reload starts a
 * refreshing load, while loadNextData and retryLoading append the next page.
 */
package com.gardenor.core.list.common

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.gardenor.core.list.R
import com.gardenor.core.list.base.AbstractListViewModel
import com.gardenor.core.list.base.Container
import com.gardenor.core.list.base.emptyContainer
import com.gardenor.util.collection.prepend
import com.gardenor.util.lifecycle.MutableLiveList
import com.gardenor.util.lifecycle.SingleLiveEvent
import com.gardenor.util.lifecycle.call
import com.gardenor.util.lifecycle.changeValue
import kotlinx.coroutines.launch

abstract class ListViewModel<T>: AbstractListViewModel<T>(), ErrorItemActionListener {

    companion object {
        private const val TAG = "ListViewModel"
    }

    protected open val displayError = false
    var loadedFirstData = false
        protected set
    open val pageable = false
    val loading = MutableLiveData(true)
    open val headerTypes: IntArray = intArrayOf()
    /**
     * These are the three view types generateFooters can emit: error, progress and padding.
     */
    open val footerTypes: IntArray = intArrayOf(R.id.el_error_view_type, R.id.el_progress_view_type, R.id.el_padding_view_type)
    open val loadAtStart = true
    protected open val displayProgress = true

    val reloading = MutableLiveData<Boolean>()
    protected val innerData = MutableLiveList<T>()
    val dataCount = innerData.map { list -> list?.size ?: 0 }
    override val empty = innerData.map { list ->
        list.isNullOrEmpty()
    }
    protected val lastError = MutableLiveData<Throwable?>(null)
    val hasError = lastError.map { it != null }

    protected open fun createDataContainer(index: Int, totalItems: Int, value: T): Container<out T> {
        return Container(value, index)
    }

    protected open fun generateHeaders(data: List<T>, loading: Boolean, error: Throwable?): Sequence<Container<*>> {
        return emptySequence()
    }

    protected open fun generateFooters(data: List<T>, loading: Boolean, error: Throwable?): Sequence<Container<*>> {
        return (if (data.isNotEmpty() && pageable) {
            // Progress is shown when displayProgress is true and either a load is running or a
            // next page exists with no error; e.g. pageable, 20 items, hasNextPage true, error
            // set, not loading gives an error row when displayError is true, else nothing, and
            // then padding.
            if (!displayProgress || ((!hasNextPage() || error != null) && !loading)) {
                if (!displayError || !hasNextPage() || error == null) {
                    emptySequence()
                } else {
                    sequenceOf(Container(error, 0, R.id.el_error_view_type))
                }
            } else {
                sequenceOf(emptyContainer(R.id.el_progress_view_type))
            }
        } else {
            // The padding container is appended in every case, even for an empty or non-pageable
            // list.
            emptySequence()
        }) + emptyContainer(R.id.el_padding_view_type)
    }

    // Rebuilt whenever the data, the last error or the loading state changes
    override val visibleData = innerData.switchMap { list ->
        lastError.distinctUntilChanged().switchMap { e ->
            loading.distinctUntilChanged().switchMap { isLoading ->
                liveData {
                    // Because the switchMaps are nested, any change to innerData rebuilds the
                    // error and loading subscriptions, and distinctUntilChanged keeps repeated
                    // equal values from running processData again.
                    emit(processData(list, isLoading, e))
                }
            }
        }
    }

    val checkScrollEvent = SingleLiveEvent<Unit>()

    fun loadNextData() {
        loadData(false)
    }

    override fun retryLoading() {
        loadNextData()
    }

    protected open fun loadData(refresh: Boolean) {
        viewModelScope.launch {
            // The snapshot is taken before the load so onDataLoaded can compare the old list with
            // the new items.
            val previousData = innerData.toList()
            loading.value = true
            try {
                val data = loadPage(refresh).let {
                    // When appending, items already in innerData are dropped so an overlapping
                    // page adds no duplicates; a refresh keeps every item.
                    if (refresh) it else it.filterNot { innerData.contains(it) }
                }.also {
                    loadedFirstData = true
                }
                // The state is reset before handleReceivedData changes the list, so the rebuild
                // triggered by the new data sees loading false and no error.
                loading.value = false
                lastError.value = null
                reloading.value = false
                handleReceivedData(refresh, data)
                onDataLoaded(previousData, data, refresh, false)
                // This fires only after a successful load, never on failure.
                checkScrollEvent.call()
            } catch (t: Exception) {
                Log.w(TAG, "Error while loading page", t)
                // On failure the current list is kept, and onDataLoaded receives null as the added
                // data with error set to true.
                loading.value = false
                lastError.value = t
                reloading.value = false
                innerData.refresh()
                onDataLoaded(previousData, null, refresh, true)
            }
        }
    }

    protected open fun handleReceivedData(refresh: Boolean, items: List<T>) {
        if (refresh) {
            innerData.replace(items)
        } else if (items.isEmpty()) {
            innerData.refresh()
        } else {
            innerData.addAll(items)
        }
    }

    fun refresh() {
        innerData.refresh()
    }

    open fun reload() {
        // Both the success and failure paths of loadData set reloading back to false.
        reloading.changeValue(true)
        loadData(true)
    }

    open fun hasNextPage(): Boolean {
        // Returning false by default means generateFooters never shows a progress or error row
        // unless a subclass overrides this.
        return false
    }

    protected abstract suspend fun loadPage(refresh: Boolean): List<T>

    protected open fun onDataLoaded(previousData: List<T>, addedData: List<T>?, refresh: Boolean, error: Boolean) {}

    protected open suspend fun processData(data: List<T>, loading: Boolean, error: Throwable?): List<Container<*>> {
        // The output order is headers, then the data containers indexed 0 to size minus 1, then
        // the footers.
        return (data.asSequence().mapIndexed { index, item ->
            createDataContainer(index, data.size, item)
        }.prepend(
                generateHeaders(data, loading, error)
        ) + generateFooters(data, loading, error)).toList()
    }
}
