/*
 * Keys the pages of the signed-in member's comments: the cache key stays empty, so only the page
 * number tells them apart.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The signed-in member's comments.
 */
@Parcelize
data class AccountCommentsKey(val page: Int) : PagedRequestKey() {
    override fun getType() = "accountComments"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
