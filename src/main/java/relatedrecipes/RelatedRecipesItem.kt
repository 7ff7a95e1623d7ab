package relatedrecipes

import app.coroutines.emitInScope
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import listitem.ListItemHelper
import recipes.RecipeItem

/**
 * The recipe page's row of related recipes: the list (RelatedRecipeListView) of the recipes related
 * to [recipeId], from the recipe view model's store; a tap on one opens it through the recipe view
 * model's openRecipeEvents.
 */
class RelatedRecipesItem(
    private val recipeId: Long,
    val recipeViewModel: RecipeViewModel
) : ListViewModel<LightRecipe>(), RecipeItem.Listener, ListItemHelper.Listener {

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightRecipe> =
        recipeViewModel.relatedRecipesStore.getPage(RelatedRecipesKey(page, recipeId), refresh).items

    override fun onRecipeClicked(recipe: AbstractRecipe) {
        recipeViewModel.openRecipeEvents.emitInScope(recipeViewModel, ItemInfo.Single.Item(recipe, RecipeSource.RELATED_RECIPES))
    }

    // No hit is known for the row coming on screen.
    override fun onSliderShown(slider: Any) {}
}
