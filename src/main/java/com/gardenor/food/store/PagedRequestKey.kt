package com.gardenor.food.store

import java.time.LocalDate

/**
 * A key of a list read page by page. Date and page size, when given, are part of the cache key.
 */
abstract class PagedRequestKey(
    date: LocalDate? = null,
    itemsPerPage: Int? = null,
) : RequestKey() {

    override val key: String = listOfNotNull(date, itemsPerPage).joinToString("/")

    override val requestType: String get() = getType()

    abstract fun getType(): String

    abstract fun getPageNumber(): Int

    /** The same list at another page. */
    abstract fun withPageNumber(page: Int): PagedRequestKey
}
