/*
 * Page result whose hasMoreData is fixed at true, so paging ends only on an empty page.
 */
package com.gardenor.core.list.paging

open class SimplePagedResult<T : Any>(override val data: List<T>) : PagedResult<T> {
    override val hasMoreData: Boolean = true
}
