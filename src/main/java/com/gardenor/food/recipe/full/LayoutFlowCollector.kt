/*
 * Forwards each emitted flag to the view model's tracking update once the recipe content has a
 * settled layout, otherwise deferring it to a LayoutChangeListener.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

internal class LayoutFlowCollector(private val fragment: RecipeFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (fragment.dataBinding.recipeContent.isLaidOut && !fragment.dataBinding.recipeContent.isLayoutRequested) {
            fragment.viewModel.updateTracking(value)
        } else {
            fragment.dataBinding.recipeContent.addOnLayoutChangeListener(LayoutChangeListener(fragment, value))
        }
    }
}
