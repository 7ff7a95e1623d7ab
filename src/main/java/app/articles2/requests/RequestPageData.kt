package app.articles2.requests

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchTermsCategory
import wq.RequestPage
import wq.RequestPageOrder

/**
 * The cached page of search categories with its brand channels, its categories of search terms and
 * the positions of both on the page.
 */
data class RequestPageData(
    val page: RequestPage,
    val channels: List<DaldaLor>,
    val categories: List<SearchTermsCategory>,
    val orders: List<RequestPageOrder>,
)
