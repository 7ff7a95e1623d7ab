/*
 * Wraps one loaded page; more data is assumed only when the page is full.
 */
package com.garritia.tdg.helper

import com.gardenor.core.list.paging.PagedResult

class SimplePagedResult<T : Any>(override val data: List<T>, pageSize: Int): PagedResult<T> {
    override val hasMoreData = data.size == pageSize
}
