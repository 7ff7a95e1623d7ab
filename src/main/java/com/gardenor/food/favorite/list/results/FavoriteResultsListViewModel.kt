package com.gardenor.food.favorite.list.results

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.coroutines.emitInScope
import app.list2.BaseListViewModel
import app.list2.Container
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DeeplinkRoute
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource
import favorite.FavoriteManager
import favorite.LoadState
import favorites.results.SearchCanceledSuspendLambda
import favorites.results.SearchQueryChangedSuspendLambda
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import premium.PremiumAdHelper
import recipes.RecipeItem
import ui.progressItem

class FavoriteResultsListViewModel(
    context: Context,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    favoriteManager: FavoriteManager,
    handle: SavedStateHandle,
) : BaseListViewModel<AbstractRecipe>(), RecipeItem.Listener, TopBannerContainer.AdClickListener {

    /** Each card's favorite state comes from here. */
    val favorites: FavoriteManager = favoriteManager

    private val state: StateFlow<LoadState<List<AbstractRecipe>>> = favoriteManager.favorites

    private val searchFlow = MutableStateFlow<Search?>(Search(""))

    /**
     * Read at each emission rather than captured; setting it emits the favorites again, filtered by
     * the new search. Before a first search the list holds every favorite (the search screen shows
     * it from the start).
     */
    var search: Search?
        get() = searchFlow.value
        set(value) {
            searchFlow.value = value
        }

    val modeFlow = MutableStateFlow(ListMode.FILTER_LIST)

    class Search(val query: String)

    enum class ListMode {
        FILTER_LIST
    }

    /**
     * Loading values are dropped before the search step, so the search only ever sees Success
     * data.
     */
    private fun loadPage(favorites: Flow<LoadState<List<AbstractRecipe>>>) =
        favorites.filteredFlow().searchFlow(this)

    private fun Flow<LoadState<List<AbstractRecipe>>>.filteredFlow() = FilteredFlow(this)
    private class FilteredFlow(val flow: Flow<LoadState<List<AbstractRecipe>>>) :
        Flow<LoadState.Success<List<AbstractRecipe>>> {
        override suspend fun collect(collector: FlowCollector<LoadState.Success<List<AbstractRecipe>>>) =
            flow.collect(FilteredCollector(collector))
    }

    // Only successful results are passed on
    private class FilteredCollector(val collector: FlowCollector<LoadState.Success<List<AbstractRecipe>>>) :
        FlowCollector<LoadState<List<AbstractRecipe>>> {
        override suspend fun emit(value: LoadState<List<AbstractRecipe>>) {
            if (value is LoadState.Success) {
                collector.emit(value)
            }
        }
    }

    private fun Flow<LoadState.Success<List<AbstractRecipe>>>.searchFlow(viewModel: FavoriteResultsListViewModel) =
        SearchFlow(this, viewModel)

    private class SearchFlow(
        val flow: Flow<LoadState.Success<List<AbstractRecipe>>>,
        val viewModel: FavoriteResultsListViewModel
    ) : Flow<List<AbstractRecipe>> {
        override suspend fun collect(collector: FlowCollector<List<AbstractRecipe>>) =
            flow.collect(SearchCollector(collector, viewModel))
    }

    private class SearchCollector(
        val collector: FlowCollector<List<AbstractRecipe>>,
        val viewModel: FavoriteResultsListViewModel
    ) : FlowCollector<LoadState.Success<List<AbstractRecipe>>> {
        override suspend fun emit(value: LoadState.Success<List<AbstractRecipe>>) {
            // Keeps the recipes whose title contains the current search query
            collector.emit(
                value.data.filter {
                    // search must be set before any Success reaches here, otherwise the !! throws.
                    // Both sides are lowercased with Locale.ROOT so matching ignores case and does
                    // not depend on the device locale; an empty query matches every title.
                    it.title.lowercase(Locale.ROOT).contains(viewModel.search?.query!!.lowercase(Locale.ROOT))
                }
            )
        }
    }

    val isLoadingFlow: Flow<Boolean> = state.isLoadingFlow()
    private fun Flow<LoadState<List<AbstractRecipe>>>.isLoadingFlow() =
        LoadingFlow(this)

    private class LoadingFlow(val flow: Flow<LoadState<List<AbstractRecipe>>>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(LoadingCollector(collector))
    }

    private class LoadingCollector(val collector: FlowCollector<Boolean>) :
        FlowCollector<LoadState<List<AbstractRecipe>>> {
        override suspend fun emit(value: LoadState<List<AbstractRecipe>>) {
            // Any Success, even an empty list, means loading has finished. The when has no else, so every
            // LoadState subtype must be listed.
            collector.emit(
                when (value) {
                    is LoadState.Success ->
                        false

                    is LoadState.Loading -> true
                }
            )
        }
    }

    val modeFlowIsFlowList: Flow<Boolean> = modeFlow.isFilterMode()
    private fun MutableStateFlow<ListMode>.isFilterMode() = FilterModeFlow(this)
    private class FilterModeFlow(val flow: MutableStateFlow<ListMode>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(FilterModeCollector(collector))
    }

    private class FilterModeCollector(val collector: FlowCollector<Boolean>) :
        FlowCollector<ListMode> {
        override suspend fun emit(value: ListMode) {
            collector.emit(
                value == ListMode.FILTER_LIST
            )
        }
    }

    /**
     * combine emits nothing until each of the three flows has emitted once; the result is true
     * only while loading in FILTER_LIST mode.
     */
    val showGlobalLoading = combine(isLoadingFlow, modeFlowIsFlowList, modeFlow) { loading, filterList, mode ->
        mode == ListMode.FILTER_LIST && loading && filterList
    }

    /** The number of favorites the search found, shown by the count row. */
    val resultCount = MutableStateFlow(0)

    /** The rows' positions that the grid's spacing reads: the count row, the full-width rows, the end. */
    val headerPosition = 0
    var fullSpanPositions: Set<Int> = emptySet()
        private set
    var footerPosition = -1
        private set
    private var results: List<AbstractRecipe> = emptyList()

    /** The count row, the banner row, the favorites found and the padding row that ends the list. */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val itemsFlow: Flow<List<Container<*>>> =
        searchFlow.filterNotNull().flatMapLatest { loadPage(state) }.map { recipes ->
            results = recipes
            resultCount.value = recipes.size
            val rows = buildList {
                add(Container(-1, R.id.search_result_count_view_type, resultCount))
                add(progressItem(R.id.el_banner_header_view_type))
                recipes.forEachIndexed { index, recipe -> add(createItem(index, recipes.size, recipe)) }
                add(progressItem(R.id.el_padding_view_type))
            }
            fullSpanPositions = setOf(1)
            footerPosition = rows.lastIndex
            rows
        }

    val favoriteClicks = MutableSharedFlow<AbstractRecipe>()
    val recipeClicks = MutableSharedFlow<ItemInfo<AbstractRecipe>>()

    /** A new search asks the list's banner again. */
    val bannerRefreshEvents = MutableSharedFlow<Unit>()
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    val intentEvents = MutableSharedFlow<Intent>()

    /** Opens the recipe in a pager of the favorites found. */
    override fun onRecipeClicked(recipe: AbstractRecipe) =
        recipeClicks.emitInScope(this, ItemInfo.Multiple.Fixed.Data(recipe.id, RecipeSource.FAVORITES, results))

    override fun onAdClick(name: String?, info: String?) {
        when (val destination = adManager.resolveRoute(name, info)) {
            is DeeplinkRoute.Deeplink -> deeplinkEvents.emitInScope(this, destination.target)
            is DeeplinkRoute.Uri -> intentEvents.emitInScope(this, Intent(Intent.ACTION_VIEW, destination.uri))
            else -> Unit
        }
    }

    override fun onAdInfoClick(name: String, info: String) = onAdClick(name, info)

    /** The search running for the latest query; the search screen cancels it for the next one. */
    var searchJob: Job? = null

    suspend fun onSearchQueryChanged(query: String, immediate: Boolean) =
        coroutineScope { SearchQueryChangedSuspendLambda(this@FavoriteResultsListViewModel, query, immediate)(this) }

    suspend fun onSearchCanceled() = coroutineScope { SearchCanceledSuspendLambda(this@FavoriteResultsListViewModel)(this) }

    /** The lists emitted from now on keep the titles holding [query]. */
    fun performSearch(query: String, immediate: Boolean) {
        search = Search(query)
        bannerRefreshEvents.emitInScope(this, Unit)
    }

    /** The lists emitted from now on hold every favorite again (an empty query matches every title). */
    fun reloadResults() {
        search = Search("")
    }

    class TitleComparator : Comparator<AbstractRecipe> {
        /**
         * Arguments are swapped to sort by title in descending order, e.g. "Banana" before
         * "Apple".
         */
        override fun compare(a: AbstractRecipe, b: AbstractRecipe): Int = compareValues(b.title, a.title)
    }

}
