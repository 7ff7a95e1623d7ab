/*
 * Collects the Boolean flow into a TractionInsightCollector, suspending until it completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

private suspend fun tractionInsightCoroutine(flow: Flow<Boolean>, model: RecipeViewModel) {
    flow.collect(TractionInsightCollector(model))
}
