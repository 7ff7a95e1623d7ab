/*
 * Drains the flow, resetting the display timer on each emission.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecipeLoad(flow: Flow<Unit>, fragment: RecipeFragment) =
    flow.collect(RecipeLoadCollector(fragment))
