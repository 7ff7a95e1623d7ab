/*
 * Has the shape RecipePagedStores.create takes as fetch: each call hands the key's recipe id and
 * page to the api, with a fixed 10.
 */
package recipestore

import app.network.RecipeDataStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RelatedRecipesKey

/** A page of the recipes related to a recipe. */
class RelatedRecipesFetch : suspend (RecipeDataStore, RelatedRecipesKey) -> ResultPage<LightRecipe> {
    override suspend fun invoke(api: RecipeDataStore, key: RelatedRecipesKey): ResultPage<LightRecipe> =
        api.fetchRelatedRecipes(key.recipeId, key.page, 10)
}
