/*
 * Keys the pages of the member's published recipes; all pages share one empty cache key, and only
 * the page number changes.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The recipes the signed-in member published.
 */
@Parcelize
data class AccountPublishedRecipesKey(val page: Int) : PagedRequestKey() {
    override fun getType() = "accountPublishedRecipes"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
