/*
 * Collects report events through a ReportFlowCollector until the flow ends.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun reportFlowCoroutine(flow: Flow<Unit>, fragment: RecipeFragment) {
    flow.collect(ReportFlowCollector(fragment))
}
