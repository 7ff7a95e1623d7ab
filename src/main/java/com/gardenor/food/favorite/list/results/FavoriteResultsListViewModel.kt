package com.gardenor.food.favorite.list.results

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.AbstractRecipe
import favorite.FavoriteManager
import favorite.PlayerViewModel2
import favorites.results.SearchCanceledSuspendLambda
import favorites.results.SearchQueryChangedSuspendLambda
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import premium.PremiumAdHelper

class FavoriteResultsListViewModel(
    context: Context,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    favoriteManager: FavoriteManager,
    handle: SavedStateHandle,
) : ViewModel() {

    private val state: StateFlow<PlayerViewModel2<List<AbstractRecipe>>> = favoriteManager.favorites

    /**
     * Read at each emission rather than captured, so a new search only affects lists emitted after
     * it is set.
     */
    var search: Search? = null

    val modeFlow = MutableStateFlow(ListMode.FILTER_LIST)

    class Search(val query: String)

    enum class ListMode {
        FILTER_LIST
    }

    /**
     * Loading values are dropped before the search step, so the search only ever sees Success
     * data.
     */
    private fun loadPage(favorites: Flow<PlayerViewModel2<List<AbstractRecipe>>>) =
        favorites.filteredFlow().searchFlow(this)

    private fun Flow<PlayerViewModel2<List<AbstractRecipe>>>.filteredFlow() = FilteredFlow(this)
    private class FilteredFlow(val flow: Flow<PlayerViewModel2<List<AbstractRecipe>>>) :
        Flow<PlayerViewModel2.Success<List<AbstractRecipe>>> {
        override suspend fun collect(collector: FlowCollector<PlayerViewModel2.Success<List<AbstractRecipe>>>) =
            flow.collect(FilteredCollector(collector))
    }

    // Only successful results are passed on
    private class FilteredCollector(val collector: FlowCollector<PlayerViewModel2.Success<List<AbstractRecipe>>>) :
        FlowCollector<PlayerViewModel2<List<AbstractRecipe>>> {
        override suspend fun emit(value: PlayerViewModel2<List<AbstractRecipe>>) {
            if (value is PlayerViewModel2.Success) {
                collector.emit(value)
            }
        }
    }

    private fun Flow<PlayerViewModel2.Success<List<AbstractRecipe>>>.searchFlow(viewModel: FavoriteResultsListViewModel) =
        SearchFlow(this, viewModel)

    private class SearchFlow(
        val flow: Flow<PlayerViewModel2.Success<List<AbstractRecipe>>>,
        val viewModel: FavoriteResultsListViewModel
    ) : Flow<List<AbstractRecipe>> {
        override suspend fun collect(collector: FlowCollector<List<AbstractRecipe>>) =
            flow.collect(SearchCollector(collector, viewModel))
    }

    private class SearchCollector(
        val collector: FlowCollector<List<AbstractRecipe>>,
        val viewModel: FavoriteResultsListViewModel
    ) : FlowCollector<PlayerViewModel2.Success<List<AbstractRecipe>>> {
        override suspend fun emit(value: PlayerViewModel2.Success<List<AbstractRecipe>>) {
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
    private fun Flow<PlayerViewModel2<List<AbstractRecipe>>>.isLoadingFlow() =
        LoadingFlow(this)

    private class LoadingFlow(val flow: Flow<PlayerViewModel2<List<AbstractRecipe>>>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(LoadingCollector(collector))
    }

    private class LoadingCollector(val collector: FlowCollector<Boolean>) :
        FlowCollector<PlayerViewModel2<List<AbstractRecipe>>> {
        override suspend fun emit(value: PlayerViewModel2<List<AbstractRecipe>>) {
            // An empty Success list still counts as loading. The when has no else, so every
            // PlayerViewModel2 subtype must be listed.
            collector.emit(
                when (value) {
                    is PlayerViewModel2.Success ->
                        value.data.isEmpty()

                    is PlayerViewModel2.Loading -> true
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

    /** The search running for the latest query; the search screen cancels it for the next one. */
    var searchJob: Job? = null

    suspend fun onSearchQueryChanged(query: String, immediate: Boolean) =
        coroutineScope { SearchQueryChangedSuspendLambda(this@FavoriteResultsListViewModel, query, immediate)(this) }

    suspend fun onSearchCanceled() = coroutineScope { SearchCanceledSuspendLambda(this@FavoriteResultsListViewModel)(this) }

    /** The lists emitted from now on keep the titles holding [query]. */
    fun performSearch(query: String, immediate: Boolean) {
        search = Search(query)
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
