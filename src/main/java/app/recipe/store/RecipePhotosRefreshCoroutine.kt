/*
 * Records the photos key as a saved request page in the DAO.
 */
package app.recipe.store

import app.articles2.RequestPageDao
import com.gardenor.food.store.RecipePhotosKey

class RecipePhotosRefreshCoroutine(
    private val source: RequestPageDao
) {
    suspend operator fun invoke(key: RecipePhotosKey) {
        source.savePage(key)
    }
}
