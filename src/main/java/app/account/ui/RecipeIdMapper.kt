/*
 * Uses a recipe's id as its lazy list item key.
 */
package app.account.ui

import com.gardenor.food.model.AbstractRecipe

internal object RecipeIdMapper : (AbstractRecipe) -> Any {
    override fun invoke(it: AbstractRecipe): Any = it.id
}
