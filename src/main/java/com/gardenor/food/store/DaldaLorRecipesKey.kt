package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The recipes of one category of a brand channel.
 */
@Parcelize
data class DaldaLorRecipesKey(val page: Int, val channelId: Long, val categoryId: Long, val limit: Int) : PagedRequestKey() {
    override val key: String get() = "$channelId/$categoryId/$limit"

    override fun getType() = "daldaLorRecipes"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
