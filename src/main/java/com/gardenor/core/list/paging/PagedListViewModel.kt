package com.gardenor.core.list.paging

import com.gardenor.core.list.common.ListViewModel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class PagedListViewModel<T : Any> : ListViewModel<T>() {

    companion object {
        const val MODE_PAGE = 0
        const val MODE_OFFSET = 1
    }

    final override val pageable = true

    private var currentPage = AtomicInteger(0)
    private var hasNextPage = AtomicBoolean(true)
    protected open val pagingMode: Int = MODE_PAGE

    protected abstract val itemsPerPage: Int

    override fun hasNextPage(): Boolean = hasNextPage.get()

    protected open suspend fun getCurrentSize(): Int {
        return innerData.size
    }

    override suspend fun loadPage(refresh: Boolean): List<T> {
        val currentPageOrOffset = when (pagingMode) {
            MODE_PAGE -> {
                if (refresh) {
                    currentPage.set(0)
                }
                // Pages are numbered from 1, so the first load and every refresh request page 1.
                currentPage.incrementAndGet()
            }
            else -> when {
                refresh -> 0 // refresh
                else -> getCurrentSize()
            }
        }
        val result = loadPage(currentPageOrOffset, itemsPerPage)

        // An empty page ends paging even when the source reports more data.
        hasNextPage.set(result.hasMoreData && result.data.isNotEmpty())
        return result.data
    }

    protected abstract suspend fun loadPage(offset: Int, limit: Int): PagedResult<T>
}
