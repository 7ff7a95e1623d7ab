/*
 * Drives a search screen by connecting SearchViewModel's flows to the search bar, the back button
 * and the results view model. Searches come from two places: a pending bundle read in onResume,
 * and category clicks from the activity-scoped suggestions view model. Each source sets query,
 * mode and searchActive, then emits into searchQueries or categorySearches. Collectors started in
 * onViewCreated cancel any running searchJob and launch a new search in the results view model's
 * scope. Mode 1 turns on back interception, and the back callback clears the query.
 */
package app.search2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.R
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.coroutines.emitInScope
import app.binding.FragmentSearchBinding
import kotlinx.coroutines.launch

class SearchFragment : SearchFragmentBase() {

    private val dataBinding by FragmentViewBindingProperty(FragmentSearchBinding::class.java)
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val searchViewModel by viewModels<SearchViewModel>()
    private val resultsViewModel by viewModels<SearchResultsListViewModel>()
    private val suggestionsViewModel by activityViewModels<SearchSuggestionsViewModel>()

    /**
     * Starts enabled, but once the view exists the mode collector sets isEnabled. The clear runs
     * in the view model's scope, so it is not tied to this fragment's lifecycle.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            with(searchViewModel) {
                query.value = null
                viewModelScope.launch { clearQueryCoroutine() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        with(searchViewModel) {
            // Reading and removing under one lock consumes the bundle exactly once, so a later
            // resume does not run the same search again.
            val bundle = synchronized(homeViewModel) {
                val bundle = homeViewModel.pendingBundles[R.id.search]
                homeViewModel.pendingBundles.remove(R.id.search)
                bundle
            }
            if (bundle != null) {
                val query = bundle.getString("query")
                // A missing or blank query leaves all state as it was. The pair carries true,
                // marking this like an action click, so the results collector does not drop it as
                // a typing update.
                if (!query.isNullOrBlank()) {
                    mode.value = 1
                    searchActive.set(true)
                    this.query.value = query
                    searchQueries.emitInScope(this, query to true)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dataBinding.root as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.searchViewModel = searchViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                searchViewModel.clearResults.collect {
                    dataBinding.searchBar.reset()
                }
            }
            launch {
                searchViewModel.focus.collect { focus ->
                    if (focus) {
                        dataBinding.searchBar.focus()
                    } else {
                        dataBinding.searchBar.searchInput.clearFocus()
                    }
                }
            }
            launch {
                searchViewModel.mode.collect { mode ->
                    // Back press is only intercepted in mode 1
                    backCallback.isEnabled = mode == 1
                }
            }
            launch {
                searchViewModel.searchQueries.collect { (query, actionClick) ->
                    with(resultsViewModel) {
                        // While results are showing, typing updates (actionClick false) are
                        // dropped, and so is an action click that repeats the current query. For
                        // example, with results for "pasta" shown, clicking "pasta" again does
                        // nothing, while "pizza" starts a new search.
                        if (contentState.value == SearchResultsListViewModel.ContentState.RESULTS) {
                            if (!actionClick) return@collect
                            if ((currentSearch as? SearchResultsListViewModel.Search.Query)?.query == query) {
                                return@collect
                            }
                        }
                        // Cancelling before reassigning keeps at most one search running. The job
                        // lives in the results view model, so it outlives view recreation.
                        searchJob?.cancel()
                        searchJob = viewModelScope.launch {
                            searchQueryCoroutine(query, actionClick)
                        }
                    }
                }
            }
            launch {
                searchViewModel.cancelSearch.collect {
                    with(resultsViewModel) {
                        searchJob?.cancel()
                        // Clearing the reference makes a later cancel a no-op.
                        searchJob = null
                        viewModelScope.launch { clearResultsCoroutine() }
                    }
                }
            }
            launch {
                searchViewModel.categorySearches.collect { category ->
                    with(resultsViewModel) {
                        searchJob?.cancel()
                        searchJob = viewModelScope.launch { searchCategorySelectionCoroutine(category) }
                    }
                }
            }
            launch {
                searchViewModel.showResults.collect {
                    // Each emission swaps in a fresh SearchResultsFragment instance.
                    childFragmentManager.beginTransaction().replace(R.id.search_results, SearchResultsFragment())
                        .commit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, backCallback)
        // Uses the fragment's lifecycle rather than the view's, so category clicks are collected
        // from onCreate even while the view is absent. Setting mode 1 later enables back
        // interception.
        lifecycleScope.launch {
            launch {
                suggestionsViewModel.categoryClicks.collect { category ->
                    searchViewModel.searchActive.set(true)
                    searchViewModel.query.value = category.title
                    searchViewModel.mode.value = 1
                    with(searchViewModel) {
                        categorySearches.emitInScope(this, category)
                    }
                }
            }
        }
    }
}
