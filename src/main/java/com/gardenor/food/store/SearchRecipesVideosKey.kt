package com.gardenor.food.store

import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * The recipes with a video shown on the home's videos row for a day.
 */
@Parcelize
data class SearchRecipesVideosKey(val date: LocalDate, val page: Int, val itemsPerPage: Int = 10) : PagedRequestKey() {
    override val key: String get() = "$date/$itemsPerPage"

    override fun getType() = "searchRecipesVideos"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
