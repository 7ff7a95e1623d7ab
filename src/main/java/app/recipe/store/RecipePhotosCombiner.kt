/*
 * Saves a fetched page of photos in the repository under the given photos key.
 */
package app.recipe.store

import app.articles2.RecipeRepository
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey

class RecipePhotosCombiner(
    private val repository: RecipeRepository
) {
    suspend operator fun invoke(key: RecipePhotosKey, page: ResultPage<Photo>) {
        repository.savePhotos(key, page)
    }
}
