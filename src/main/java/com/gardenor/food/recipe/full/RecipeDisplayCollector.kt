/*
 * Forwards each recipe into the display view model's recipeEvents stream.
 */
package com.gardenor.food.recipe.full

import app.coroutines.emitInScope
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeDisplayCollector(private val fragment: RecipeFragment) : FlowCollector<AbstractRecipe> {
  override suspend fun emit(value: AbstractRecipe) {
    val model = fragment.displayViewModel
    // The model itself is passed as the scope for the emission.
    model.recipeEvents.emitInScope(model, value)
  }
}
