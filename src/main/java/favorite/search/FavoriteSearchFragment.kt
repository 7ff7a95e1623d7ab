/*
 * Runs a favorites search screen: it relays events from FavoriteSearchViewModel to a child results
 * list, to FavoriteResultsListViewModel and to the activity-wide HomeViewModel. onCreate registers
 * the back handler. onResume takes any query left for the favorite destination and starts a search
 * with it. onViewCreated collects the search events for as long as the view exists. The back
 * handler is on only while loadingState is 1, so pressing back then clears the query and closes
 * the search instead of leaving the screen.
 */
package favorite.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.FragmentFavoriteSearchBinding
import app.coroutines.emitInScope
import com.garritia.tdg.R
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.home.HomeViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class FavoriteSearchFragment : BaseFragment() {
    private val dataBinding by FragmentViewBindingProperty(FragmentFavoriteSearchBinding::class.java)
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val searchViewModel by viewModels<FavoriteSearchViewModel>()
    private val resultsViewModel by viewModels<FavoriteResultsListViewModel>()

    /**
     * Starts enabled, but the loadingState collector rewrites isEnabled on every emission, so a
     * value of 0 hands back presses to the dispatcher's next handler.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            searchViewModel.query.value = null
            searchViewModel.viewModelScope.launch { searchViewModel.closeSearch() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Take the arguments left for this destination, if any
        val arguments: Bundle? = synchronized(homeViewModel) {
            // The read and the remove happen under one lock on homeViewModel, so each pending
            // bundle is taken once and a later resume does not run the same query again.
            val pending = homeViewModel.pendingArguments[R.id.favorite]
            homeViewModel.pendingArguments.remove(R.id.favorite)
            pending
        }
        val query = arguments?.getString("query")
        if (!query.isNullOrBlank()) {
            searchViewModel.loadingState.value = 1
            searchViewModel.searchActive.set(true)
            searchViewModel.query.value = query
            // The true flag lets this query past the FILTER_LIST check in the queryEvents
            // collector, which drops events flagged false in that mode.
            searchViewModel.queryEvents.emitInScope(searchViewModel, query to true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dataBinding.root as? ViewGroup)?.let { root ->
            root.layoutTransition?.setAnimateParentHierarchy(false)
        }

        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = searchViewModel
        // These collectors live in the view's lifecycle scope, so they stop when the view is
        // destroyed and start again for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                searchViewModel.clearSearchEvents.collect { dataBinding.searchBar.clear() }
            }
            launch {
                searchViewModel.focusEvents.collect {
                    if (it) dataBinding.searchBar.focusInput() else dataBinding.searchBar.input.clearFocus()
                }
            }
            launch {
                searchViewModel.loadingState.collect {
                    backCallback.isEnabled = it == 1
                }
            }
            launch {
                searchViewModel.queryEvents.collect {
                    val query = it.first
                    // In FILTER_LIST mode an event goes through only if it is flagged true and its
                    // query differs from the current search, so sending the same query twice is
                    // ignored. In every other mode each event restarts the search.
                    if (resultsViewModel.modeFlow.value == FavoriteResultsListViewModel.ListMode.FILTER_LIST) {
                        if (!it.second) return@collect
                        if (resultsViewModel.search?.query == query) return@collect
                    }
                    // The old job is cancelled before the new one is stored, so after quick
                    // successive queries only the last one's search keeps running.
                    resultsViewModel.searchJob?.cancel()
                    resultsViewModel.searchJob = resultsViewModel.viewModelScope.launch { resultsViewModel.onSearchQueryChanged(query, it.second) }
                }
            }
            launch {
                searchViewModel.refreshEvents.collect {
                    resultsViewModel.searchJob?.cancel()
                    // Setting searchJob to null means a later cancel does nothing, while
                    // onSearchCanceled runs as a job that nothing keeps track of.
                    resultsViewModel.searchJob = null
                    resultsViewModel.viewModelScope.launch { resultsViewModel.onSearchCanceled() }
                }
            }
            launch {
                searchViewModel.accountNavEvents.collect { homeViewModel.selectTab(R.id.account) }
            }

            launch {
                searchViewModel.resultsShowEvents.collect {
                    // Each event builds a new results fragment that replaces the one in
                    // search_favorites_result, and the old list's state is lost.
                    val resultsFragment = FavoriteResultsListFragment()
                    childFragmentManager.beginTransaction()
                        .replace(R.id.search_favorites_result, resultsFragment)
                        .commit()
                }
            }
        }
    }

    /**
     * The fragment is passed as the lifecycle owner, so the dispatcher uses the callback only
     * while the fragment is started and drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(this, backCallback)
    }
}
