/*
 * Routes every Int from the flow into fillBanners, suspending until the flow completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

private suspend fun startCollectionCoroutine(flow: Flow<Int>, model: RecipeViewModel) {
    flow.collect(RelatedRecipesCollector(model))
}
