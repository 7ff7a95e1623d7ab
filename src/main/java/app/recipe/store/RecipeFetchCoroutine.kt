package app.recipe.store

import app.articles2.BaseSearchDao
import app.network.RecipeDataStore
import com.gardenor.food.model.Recipe

class RecipeFetchCoroutine(
    private val repository: BaseSearchDao,
    private val store: RecipeDataStore
) {
    /**
     * The favorite flag is read from the local dao first, and it replaces whatever value the
     * fetched recipe holds.
     */
    suspend operator fun invoke(key: Long): Recipe {
        val isFavorite = repository.existsById(key)
        return store.fetchRecipe(key).copy(isFavorite = isFavorite)
    }
}
