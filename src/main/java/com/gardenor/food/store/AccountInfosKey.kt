/*
 * Keys the pages of the member's account information; every page shares an empty cache key and
 * differs only by page number.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The signed-in member's account information.
 */
@Parcelize
data class AccountInfosKey(val page: Int) : PagedRequestKey() {
    override fun getType() = "accountInfos"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
