package com.gardenor.food.store

import kotlinx.parcelize.Parcelize
import params.SearchParams

/**
 * An article search: its params, page size and page.
 */
@Parcelize
data class ArticleSearchKey(
    val searchParams: SearchParams<String, String>,
    val limit: Int,
    val page: Int,
    val isFresh: Boolean = false,
) : PagedRequestKey() {
    /** The params as the search API takes them. */
    val filters: SearchParams<String, String> get() = searchParams

    val pageSize: Int get() = limit

    override val key: String get() = "$searchParams/$limit"

    override fun getType() = "articleSearch"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
