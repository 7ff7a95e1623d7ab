package recipestore

import app.articles2.RecipeRepository
import app.network.RecipeDataStore
import app.recipe.store.RecipeFlowFunction
import app.recipe.store.RecipeMergeCoroutine
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.Recipe
import kotlinx.coroutines.GlobalScope

/**
 * The full recipes by id, kept in the recipe cache with the time they were saved, which tells
 * fetchWithMaxAge when a stored recipe is too old to show.
 */
object RecipeStoreFactory {
    @JvmStatic
    fun create(api: RecipeDataStore, recipeDao: RecipeRepository): Store<Long, Recipe> =
        StoreBuilder.from(
            Fetcher.of { id: Long -> api.fetchRecipe(id) },
            SourceOfTruth.of(
                reader = RecipeFlowFunction(recipeDao),
                writer = RecipeMergeCoroutine(recipeDao)::invoke,
                delete = recipeDao::deleteRecipe,
            ),
        ).scope(GlobalScope).build()
}
