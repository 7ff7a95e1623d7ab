package recipestore

import app.articles2.RecipeRepository
import app.articles2.RequestPageDao
import app.network.RecipeDataStore
import app.recipe.store.RecipePhotoSyncCoroutine
import app.recipe.store.RecipePhotosCombiner
import app.recipe.store.RecipePhotosDeleteCoroutine
import app.recipe.store.RecipePhotosFetchCoroutine
import app.recipe.store.RecipePhotosFlowMapper
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.Photo
import com.gardenor.food.store.RecipePhotosKey
import kotlinx.coroutines.GlobalScope

/**
 * The members' photos of a recipe, page by page, kept in the recipe cache: a page read once is
 * shown from there, also offline, until it is refreshed.
 */
object RecipePhotosStoreFactory {
    @JvmStatic
    fun create(api: RecipeDataStore, recipeDao: RecipeRepository, requestDao: RequestPageDao): PagedStore<RecipePhotosKey, Photo> =
        PagedStore(
            StoreBuilder.from(
                Fetcher.of(RecipePhotosFetchCoroutine(api)::invoke),
                SourceOfTruth.of(
                    reader = RecipePhotosFlowMapper(recipeDao),
                    writer = RecipePhotosCombiner(recipeDao)::invoke,
                    delete = RecipePhotosDeleteCoroutine(requestDao)::invoke,
                    deleteAll = RecipePhotoSyncCoroutine(requestDao)::invoke,
                ),
            ).scope(GlobalScope).build()
        )
}
