/*
 * Fetches a recipe by id from the store and sets its isFavorite flag from whether the favorite DAO
 * holds that id.
 */
package app.recipe.store

import app.network.RecipeDataStore
import com.gardenor.food.model.Recipe
import favorite.FavoriteDao

class RecipeFetchCoroutine(
    private val repository: FavoriteDao,
    private val store: RecipeDataStore
) {
    suspend operator fun invoke(key: Long): Recipe {
        val isFavorite = repository.existsById(key)
        return store.fetchRecipe(key).copy(isFavorite = isFavorite)
    }
}
