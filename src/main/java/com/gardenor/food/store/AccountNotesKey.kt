/*
 * Keys the pages of the member's notes; the cache key is empty, and withPageNumber changes only
 * the page.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The signed-in member's notes.
 */
@Parcelize
data class AccountNotesKey(val page: Int) : PagedRequestKey() {
    override fun getType() = "accountNotes"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
