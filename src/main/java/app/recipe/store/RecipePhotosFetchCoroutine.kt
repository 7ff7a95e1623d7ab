package app.recipe.store

import app.network.RecipeDataStore
import com.gardenor.food.store.RecipePhotosKey

class RecipePhotosFetchCoroutine(
    private val store: RecipeDataStore
) {
    /**
     * Uses only key.recipeId and key.page from the key.
     */
    suspend operator fun invoke(key: RecipePhotosKey) =
        store.fetchPhotos(key.recipeId, key.page)
}
