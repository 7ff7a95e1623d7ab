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
) : PagedRequestKey() {
    override val key: String get() = "$searchParams/$limit"

    override fun getType() = "articleSearch"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
