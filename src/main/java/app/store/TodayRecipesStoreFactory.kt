package app.store

import app.article2.ReadOnlyInstantList
import app.articles2.RecipeRepository
import app.articles2.RequestPageDao
import app.network.RecipeDataStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.FixedDataRequestKey
import common.NoKey
import kotlinx.coroutines.GlobalScope

/**
 * The recipes of the day, kept in the recipe cache as the single page of their key: shown from
 * there, also offline, until they are fetched again.
 */
object TodayRecipesStoreFactory {
    @JvmStatic
    fun create(api: RecipeDataStore, recipeDao: RecipeRepository, requestDao: RequestPageDao): Store<NoKey, ReadOnlyInstantList<LightRecipe>> {
        val key = FixedDataRequestKey("receitas_do_dia")
        return StoreBuilder.from(
            Fetcher.of(TodayRecipesFetcher(api)::invoke),
            SourceOfTruth.of(
                reader = TodayRecipesFlowMapper(recipeDao, key),
                writer = TodayRecipesPageSaver(recipeDao, key)::invoke,
                delete = TodayRecipesCacheWriter(requestDao, key)::invoke,
                deleteAll = TodayRecipesCacheLoader(requestDao)::invoke,
            ),
        ).scope(GlobalScope).build()
    }
}
