/*
 * Runs one page load for a list view model in a child coroutine and waits for it. It marks
 * loading, numbers the request, fetches the page and merges it with the pending items, then stores
 * the result and updates the flags. On failure it records the error and rolls back the request
 * number, and onLoadFinished runs on both paths.
 */
package com.gardenor.core.list.common

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadDataCoroutine(viewModel: ListViewModel<Any>, refresh: Boolean) {
    launch {
        viewModel.loading.value = true
        val existingList = viewModel.pendingItems
        val isEmpty = existingList.isEmpty()
        val counter = viewModel.requestCounter
        if (refresh) {
            // A refresh restarts numbering, so the first refreshed request gets id 1.
            counter.set(0)
        }
        val requestId = counter.incrementAndGet()
        try {
            try {
                viewModel.beforeLoad()
                val mutableList = existingList.toList()
                val (list, hasMore) = viewModel.fetchPage(refresh, requestId)
                val finalList = viewModel.mergeItems(list, refresh, mutableList)
                viewModel.hasLoadedOnce.value = true
                viewModel.persistItems(finalList, refresh)
                viewModel.hasMore.value = hasMore
                viewModel.error.value = null
                viewModel.loading.value = false
                viewModel.loadingMore.value = false
                viewModel.finishLoad(finalList,
                    isEmpty, refresh, false)
            } catch (e: UnhandledLoadException) {
                // UnhandledLoadException skips the error handling and propagates, with only
                // onLoadFinished running.
                throw e
            } catch (e: Exception) {
                // Cancellation is neither logged nor stored as an error, but it still rolls back
                // the counter and clears the flags.
                if (e !is CancellationException) {
                    Log.w("ListViewModel", "Error while loading page", e)
                    viewModel.error.value = e
                }
                viewModel.requestCounter.decrementAndGet()
                viewModel.loading.value = false
                viewModel.loadingMore.value = false
                viewModel.finishLoad(null,
                    isEmpty, refresh, true)
            }
        } finally {
            viewModel.onLoadFinished()
        }
    }.also { viewModel.loadJob = it }.join()
}
