/*
 * Forwards each clicked recipe unchanged to the wrapped callback.
 */
package app.account.ui

import com.gardenor.food.model.AbstractRecipe

internal class RecipeClickAdapter(private val onClick: (AbstractRecipe) -> Unit) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) = onClick(recipe)
}
