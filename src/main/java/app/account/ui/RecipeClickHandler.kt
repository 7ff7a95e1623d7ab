/*
 * On a recipe click, passes the recipe to the caller's callback first, then asks the view model to
 * reload.
 */
package app.account.ui

import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.model.AbstractRecipe

internal class RecipeClickHandler(private val onRecipeClick: (AbstractRecipe) -> Unit, private val viewModel: AccountViewModel) :
    (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        onRecipeClick(recipe)
        viewModel.reload()
    }
}
