/*
 * Maps a photos key to the repository flow of its stored page, looked up by the key's type, recipe
 * id and page. The flow may emit null.
 */
package app.recipe.store

import app.articles2.RecipeRepository
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RecipePhotosKey
import kotlinx.coroutines.flow.Flow

class RecipePhotosFlowMapper(
    private val repository: RecipeRepository
) : (RecipePhotosKey) -> Flow<ResultPage<Photo>?> {
    override fun invoke(key: RecipePhotosKey): Flow<ResultPage<Photo>?> =
        repository.getPhotos(
            key.getType(),
            key.recipeId,
            key.page
        )
}
