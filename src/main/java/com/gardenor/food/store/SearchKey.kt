/*
 * Keys the pages of one recipe search.
 */
package com.gardenor.food.store

import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize

/**
 * A recipe search: its params by key, page size and page.
 */
@Parcelize
data class SearchKey(
    val searchParams: Map<String, SearchParam>,
    val itemsPerPage: Int,
    @get:JvmName("pageNumber") val pageNumber: Int,
) : PagedRequestKey() {
    /**
     * Joins the param values with "&" in the map's iteration order, then adds "/" and the page
     * size; the page number stays out.
     */
    override val key: String get() = "${searchParams.values.joinToString("&")}/$itemsPerPage"

    override fun getType() = "search"

    override fun getPageNumber() = pageNumber

    override fun withPageNumber(page: Int) = copy(pageNumber = page)
}
