/*
 * Suspend callback that answers a canceled search by reloading the full favorites results from the
 * view model.
 */
package favorites.results

import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import kotlinx.coroutines.CoroutineScope

class SearchCanceledSuspendLambda(private val model: FavoriteResultsListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.reloadResults()
    }

}
