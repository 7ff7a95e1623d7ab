/*
 * Adapts the favorite toggle into a recipe callback: each call passes the recipe, the activity's
 * view model and the HOME source to BaseViewModel.toggleFavorite.
 */
package com.gardenor.food.page

import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe

class FavoriteRecipeFunction(private val activity: SpecialPageActivity) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        BaseViewModel.toggleFavorite(activity.viewModel, recipe, FavoriteSource.HOME)
    }
}
