/*
 * Turns a tapped recipe into an onOpen call carrying the recipe id, RecipeSource.HOME and the view
 * model's published recipe list as a fixed multi-item context.
 */
package app.account.lists

import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Opens a recipe together with the whole published recipe list as context.
 */
class RecipeOpenHandler(
    private val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val listDataList: PublishedRecipesListViewModel,
) : (AbstractRecipe) -> Unit {
    /**
     * The list is read when a recipe is tapped, not when the handler is built.
     */
    override fun invoke(recipe: AbstractRecipe) {
        onOpen(
            ItemInfo.Multiple.Fixed.Data(
                recipe.id,
                RecipeSource.HOME,
                listDataList.publishedRecipeList.value,
            )
        )
    }
}
