/*
 * Writes each recipe into the display view model's recipeState.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeValueCollector(private val fragment: RecipeFragment) : FlowCollector<AbstractRecipe> {
  override suspend fun emit(value: AbstractRecipe) {
    // Each assignment replaces the earlier recipe.
    fragment.displayViewModel.recipeState.value = value
  }
}
