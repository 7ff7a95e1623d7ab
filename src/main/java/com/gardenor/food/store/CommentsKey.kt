/*
 * Keys the pages of one recipe's comments.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The members' comments on a recipe.
 */
@Parcelize
data class CommentsKey(val page: Int, val recipeId: Long) : PagedRequestKey() {
    /**
     * The recipe id alone, e.g. recipe 42 gives "42"; the page is left out.
     */
    override val key: String get() = recipeId.toString()

    override fun getType() = "comments"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
