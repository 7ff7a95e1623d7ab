/*
 * Wraps FavoriteManager's favorites as a fetcher function. Loading states are filtered out, so
 * collectors receive only lists.
 */
package favorite

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.store.FavoriteKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The favorite recipes as FavoriteManager reads them, each time they change. */
class FavoriteRecipesFetcher(private val favoriteManager: FavoriteManager) : (FavoriteKey) -> Flow<List<AbstractRecipe>> {
    /**
     * The key is not used: every key gives the same flow.
     */
    override fun invoke(key: FavoriteKey): Flow<List<AbstractRecipe>> =
        favoriteManager.favorites.filterIsInstance<LoadState.Success<List<AbstractRecipe>>>().map { it.data }
}
