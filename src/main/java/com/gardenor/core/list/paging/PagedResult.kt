/*
 * One loaded page of items, plus whether the source reports more.
 */
package com.gardenor.core.list.paging

interface PagedResult<T : Any> {
    val data: List<T>
    val hasMoreData: Boolean
}
