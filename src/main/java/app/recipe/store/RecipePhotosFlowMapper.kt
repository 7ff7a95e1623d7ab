package app.recipe.store

import app.articles2.PhotosFlowHolder
import app.articles2.RecipeRepository
import com.gardenor.food.store.RecipePhotosKey

class RecipePhotosFlowMapper(
    private val repository: RecipeRepository
) : (RecipePhotosKey) -> PhotosFlowHolder {
    /**
     * Arguments are passed in the order type, id, page, each read from the key.
     */
    override fun invoke(key: RecipePhotosKey): PhotosFlowHolder {
        val pager = repository.getPhotos(
            key.type,
            key.id,
            key.page
        )
        return PhotosFlowHolder(pager)
    }
}
