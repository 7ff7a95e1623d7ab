package com.gardenor.food.search.results

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles2.RecipeRepository
import app.list2.BaseListViewModel
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.advanced.filter.SearchFilters
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import favorite.FavoriteManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import premium.PremiumAdHelper

/**
 * The recipes found by the current search term and filters, loaded page by page from [searchStore].
 * Its arguments are the graph's (ViewModelFactory).
 */
class SearchResultsListViewModel(
    context: Context,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    searchFilters: SearchFilters,
    bannerLoader: AdManagerBannerLoader,
    recipeDao: RecipeRepository,
    private val searchStore: PagedStore<SearchKey, LightRecipe>,
    premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle,
) : BaseListViewModel<LightRecipe>() {

    private val itemsPerPage = 20

    sealed class Search {
        data class Query(val query: String) : Search()
        data class Category(val category: SearchTermsCategory) : Search()
    }

    /** Whether the screen shows the results of a search, or none is under way. */
    enum class ContentState { NONE, RESULTS }

    val contentState = MutableStateFlow(ContentState.NONE)

    /** The search that runs: a new one cancels it. */
    var searchJob: Job? = null

    var currentSearch: Search? = null
    val search: Search? get() = currentSearch

    /** The active filters by param key. */
    val filters = mutableMapOf<String, SearchParam>()

    val items = MutableStateFlow<List<LightRecipe>>(emptyList())
    val lastLoadedPage = AtomicInteger(0)
    val hasMoreData = MutableStateFlow(false)

    override val itemsFlow = items.map { list -> list.mapIndexed { i, recipe -> createItem(i, list.size, recipe) } }

    /** The key of [page] of the current search, or null without a search. */
    fun searchKey(page: Int): SearchKey? {
        val terms = when (val search = currentSearch ?: return null) {
            is Search.Query -> SearchParam.Query(search.query).let { mapOf(it.paramKey to it) }
            is Search.Category -> search.category.searchParams
        }
        return SearchKey(filters + terms, itemsPerPage, page)
    }

    /** Loads the first page, or with [loadMore] the page after the last loaded one. */
    suspend fun loadResults(loadMore: Boolean) {
        val page = if (loadMore) lastLoadedPage.get() + 1 else 1
        val result = searchStore.getPage(searchKey(page) ?: return)
        items.value = if (loadMore) items.value + result.items else result.items
        lastLoadedPage.set(page)
        hasMoreData.value = items.value.size < result.totalCount
    }

    /** Searches [query] (typed, or sent with the keyboard's search action) with the current filters. */
    suspend fun searchQueryCoroutine(query: String, actionClick: Boolean) {
        currentSearch = Search.Query(query)
        contentState.value = ContentState.RESULTS
        loadResults(false)
    }

    /** Searches the recipes of [category] (its terms), without the earlier filters. */
    suspend fun searchCategorySelectionCoroutine(category: SearchTermsCategory) {
        currentSearch = Search.Category(category)
        contentState.value = ContentState.RESULTS
        filters.clear()
        loadResults(false)
    }

    /** Ends the search: no results are left. */
    suspend fun clearResultsCoroutine() {
        currentSearch = null
        contentState.value = ContentState.NONE
        items.value = emptyList()
        hasMoreData.value = false
    }
}
