/*
 * Adapts ListViewModel's page loading to a source that takes either a page number or an item
 * offset, plus a limit. Each result also records whether more pages remain.
 */
package com.gardenor.core.list.paging

import com.gardenor.core.list.common.ListViewModel
import java.util.concurrent.atomic.AtomicBoolean

abstract class PagedListViewModel<T : Any> : ListViewModel<T>() {

    companion object {
        const val MODE_PAGE = 0
        const val MODE_OFFSET = 1
    }

    private var hasNextPage = AtomicBoolean(true)
    protected open val pagingMode: Int = MODE_PAGE

    protected abstract val itemsPerPage: Int

    final override val canLoadMore: Boolean
        get() = hasNextPage.get()

    protected open suspend fun getCurrentSize(): Int {
        return pendingItems.size
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<T> {
        // In offset mode a refresh restarts at 0. Otherwise the offset is the number of items
        // already held, so 40 items gives loadPage(40, itemsPerPage).
        val currentPageOrOffset = when (pagingMode) {
            MODE_PAGE -> page
            else -> when {
                refresh -> 0 // refresh
                else -> getCurrentSize()
            }
        }
        val result = loadPage(currentPageOrOffset, itemsPerPage)

        // An empty page ends paging even if the source reports more data.
        hasNextPage.set(result.hasMoreData && result.data.isNotEmpty())
        return result.data
    }

    protected abstract suspend fun loadPage(offset: Int, limit: Int): PagedResult<T>
}
