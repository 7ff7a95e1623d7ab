/*
 * Keys the pages of a channel section's products.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The products of a brand channel's section.
 */
@Parcelize
data class DaldaLorProductsKey(val channelId: Long, val sectionId: Long, val limit: Int, val page: Int) : PagedRequestKey() {
    /**
     * Page size is part of the key, so channel 3, section 7, limit 20 gives "3/7/20", kept apart
     * from other sizes.
     */
    override val key: String get() = "$channelId/$sectionId/$limit"

    override fun getType() = "daldaLorProducts"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
