/*
 * Refreshes a recipe's favorite state in the quick filters after a favorite toggle result arrives.
 */
package favorites.list

import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
import favorite.Favorites
import kotlinx.coroutines.flow.first

internal suspend fun onFavoriteResult(
    result: Result<Boolean>,
    viewModel: ServiceFavoritesListViewModel,
    id: Long
) {
    if (result.isSuccess)
        // On success, this suspends until the favorites emit a recipe list that no longer holds
        // the id. On failure, the filters update at once.
        viewModel.favorites.first { it is Favorites.Recipes && it.recipes.none { i -> i.id == id } }

    viewModel.quickFilters.updateFavorite(id)
}
