package app.recipe.store

import app.articles2.RequestPageDao
import com.gardenor.food.store.RecipePhotosKey

class RecipePhotosDeleteCoroutine(
    private val source: RequestPageDao
) {
    suspend operator fun invoke(key: RecipePhotosKey) {
        // Removes only the given page stored under the key's type and key.
        source.deleteByKeyAndPage(key.getType(), key.key, key.page)
    }
}
