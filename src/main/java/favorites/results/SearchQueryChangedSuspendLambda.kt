/*
 * Suspend callback that runs a favorites search for one query. Unless it is marked immediate, it
 * first waits 500 ms. If its coroutine is canceled during that wait, performSearch never runs.
 */
package favorites.results

import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SearchQueryChangedSuspendLambda(private val viewModel: FavoriteResultsListViewModel, private val query: String, private val immediate: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Debounce typing unless the search has to run right away
        if (!immediate) {
            delay(500L)
        }
        // The immediate flag is passed on, so the view model also learns whether the search
        // skipped the debounce.
        viewModel.performSearch(query, immediate)
    }

}
