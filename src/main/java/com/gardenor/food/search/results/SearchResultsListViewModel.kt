package com.gardenor.food.search.results

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.articles2.RecipeRepository
import app.coroutines.FilterValues
import app.coroutines.emitInScope
import app.list2.BaseListViewModel
import app.list2.Container
import app.search.filter.QuickFilter2
import app.store.PagedStore
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.FilterSection
import com.gardenor.food.search.advanced.filter.SearchFilters
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import favorite.FavoriteManager
import items.header
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import premium.PremiumAdHelper
import recipes.RecipeItem
import search.SearchCategorySelectionCoroutine
import sorting.SortOrder

/**
 * The recipes found by the current search term and filters, loaded page by page from [searchStore]
 * in the chosen [sort]; the list opens with the banner, the filter header and the result count.
 * Its arguments are the graph's (ViewModelFactory).
 */
class SearchResultsListViewModel(
    context: Context,
    val favoriteManager: FavoriteManager,
    adManager: AdManager,
    searchFilters: SearchFilters,
    bannerLoader: AdManagerBannerLoader,
    val recipeRepository: RecipeRepository,
    private val searchStore: PagedStore<SearchKey, LightRecipe>,
    premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle,
) : BaseListViewModel<LightRecipe>(), RecipeItem.Listener, TopBannerContainer.AdClickListener,
    AdvancedFilterState.FilterListener {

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
    val filters = FilterValues<String, SearchParam>(emptyMap())

    /** The counts per filter of the current results (the server's), by param key. */
    val resultDetails = FilterValues<String, FilterDetails>(emptyMap())

    /** The filter screen's sections; without any, the results can't be filtered. */
    val filterSections: List<FilterSection> = searchFilters.sections
    val isEnabled: Boolean = filterSections.isNotEmpty()

    /** The quick filters of the header that the active filters hold. */
    val quickFilters = MutableStateFlow<Set<QuickFilter2>>(emptySet())

    val sort = MutableStateFlow(SortOrder.MOST_POPULAR)

    val items = MutableStateFlow<List<LightRecipe>>(emptyList())
    val lastLoadedPage = AtomicInteger(0)
    val hasMoreData = MutableStateFlow(false)
    val resultCount = MutableStateFlow(0)

    /** Bumped when the filters change, so the filter header is bound again. */
    private val filtersVersion = MutableStateFlow(0)

    val bannerRefreshEvents = MutableSharedFlow<Unit>()
    val toggleFavoriteEvent = MutableSharedFlow<AbstractRecipe>()
    val openRecipeEvent = MutableSharedFlow<ItemInfo<*>>()
    val openFavoritesEvent = MutableSharedFlow<Unit>()
    val showSortEvent = MutableSharedFlow<SortOrder>()
    /** The filter screen's input: the results' details and the active filters. */
    val openFiltersEvent = MutableSharedFlow<Pair<Map<String, FilterDetails>, Map<String, SearchParam>>>()

    /** Rows of the list: the banner, the filter header, the result count, then the recipes. */
    val headerPosition = 1
    val sectionPositions = listOf(2)
    /** The list has no closing row. */
    val sectionEndPosition = -1

    override val itemsFlow = combine(items, filtersVersion) { list, version ->
        if (currentSearch == null) emptyList()
        else listOf(
            header(R.id.el_banner_header_view_type),
            Container(type = R.id.search_filters_view_type, content = version),
            Container(type = R.id.search_result_count_view_type, content = resultCount),
        ) + list.mapIndexed { i, recipe -> createItem(i, list.size, recipe) }
    }

    /** The key of [page] of the current search, or null without a search. */
    fun searchKey(page: Int): SearchKey? {
        val terms = when (val search = currentSearch ?: return null) {
            is Search.Query -> SearchParam.Query(search.query).let { mapOf(it.paramKey to it) }
            is Search.Category -> search.category.searchParams
        }
        val order = sort.value.apiValue?.let { SearchParam.Sort(it) }?.let { mapOf(it.paramKey to it) }.orEmpty()
        return SearchKey(filters.values + terms + order, itemsPerPage, page)
    }

    /** Loads the first page, or with [loadMore] the page after the last loaded one. */
    suspend fun loadResults(loadMore: Boolean = false) {
        val page = if (loadMore) lastLoadedPage.get() + 1 else 1
        val result = searchStore.getPage(searchKey(page) ?: return)
        items.value = if (loadMore) items.value + result.items else result.items
        lastLoadedPage.set(page)
        hasMoreData.value = items.value.size < result.totalCount
        resultCount.value = result.totalCount
        if (!loadMore) {
            resultDetails.values.clear()
            result.filters?.let { resultDetails.values.putAll(it) }
            resultDetails.notifyChanged()
        }
    }

    suspend fun refreshResults() = loadResults(false)

    /** Searches [query] (typed, or sent with the keyboard's search action) with the current filters. */
    suspend fun searchQueryCoroutine(query: String, actionClick: Boolean) {
        currentSearch = Search.Query(query)
        contentState.value = ContentState.RESULTS
        bannerRefreshEvents.emit(Unit)
        loadResults(false)
    }

    /** Searches the recipes of [category] (its terms), in the first order and without the earlier filters. */
    suspend fun searchCategorySelectionCoroutine(category: SearchTermsCategory) {
        bannerRefreshEvents.emit(Unit)
        SearchCategorySelectionCoroutine(this, category).run()
    }

    /** Ends the search: no results are left. */
    suspend fun clearResultsCoroutine() {
        currentSearch = null
        contentState.value = ContentState.NONE
        items.value = emptyList()
        hasMoreData.value = false
    }

    /** A new order: the results of the old one go until the new ones are loaded. */
    fun onSortChanged() {
        items.value = emptyList()
        lastLoadedPage.set(0)
    }

    override fun onSortClicked() = showSortEvent.emitInScope(this, sort.value)

    /** The filters changed: their watchers and the filter header hear it. */
    fun updateFiltersState() {
        filters.notifyChanged()
        filtersVersion.value++
    }

    /** The quick filters whose values the active filters all hold. */
    fun updateQuickFilters() {
        quickFilters.value = QuickFilter2.entries.filter { quick ->
            val values = (quick.param as? SearchParam.Multiple)?.values.orEmpty()
            (filters.values[quick.param.paramKey] as? SearchParam.Multiple)?.values?.containsAll(values) == true
        }.toSet()
    }

    private var filtersRefreshJob: Job? = null

    private fun onFiltersChanged() {
        updateFiltersState()
        updateQuickFilters()
        filtersRefreshJob?.cancel()
        filtersRefreshJob = viewModelScope.launch { refreshResults() }
    }

    override fun onQuickFilterChanged(filter: QuickFilter2, enabled: Boolean) {
        val key = filter.param.paramKey
        val current = filters.values[key] as? SearchParam.Multiple
        val param = filter.param as? SearchParam.Multiple
        when {
            enabled && current != null && param != null -> filters.values[key] = current.merge(param)
            enabled -> filters.values[key] = filter.param
            current != null && param != null && (current.values - param.values).isNotEmpty() ->
                filters.values[key] = SearchParam.Unknown(key, current.values - param.values)
            else -> filters.values.remove(key)
        }
        onFiltersChanged()
    }

    override fun onClearFilters() {
        filters.values.clear()
        onFiltersChanged()
    }

    /** Opens the filter screen on the active filters. */
    override fun onApplyFilters() =
        openFiltersEvent.emitInScope(this, resultDetails.values.toMap() to filters.values.toMap())

    /** Opens the tapped recipe among the loaded results. */
    override fun onRecipeClicked(recipe: AbstractRecipe) {
        viewModelScope.launch { openSearchCoroutine(this@SearchResultsListViewModel, recipe) }
    }

    /** The banner's ad clicks: the ad service stand-in shows no banner, so no click comes. */
    override fun onAdClick(name: String?, info: String?) = Unit

    override fun onAdInfoClick(name: String, info: String) = Unit
}
