/*
 * Keys the pages of a channel section's articles; channel 3 and section 7 give cache key "3/7" for
 * every page, and withPageNumber keeps both ids.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The articles of a brand channel's section.
 */
@Parcelize
data class DaldaLorArticlesKey(val channelId: Long, val sectionId: Long, val page: Int) : PagedRequestKey() {
    override val key: String get() = "$channelId/$sectionId"

    override fun getType() = "daldaLorArticles"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
