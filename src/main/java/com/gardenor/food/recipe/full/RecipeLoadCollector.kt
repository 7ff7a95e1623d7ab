/*
 * Restarts the display model's timer whenever a load signal arrives.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RecipeLoadCollector(private val fragment: RecipeFragment) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    val model = fragment.displayViewModel
    // resetTimer runs in the model's scope, so emit returns without waiting for it.
    model.viewModelScope.launch { model.resetTimer() }
  }
}
