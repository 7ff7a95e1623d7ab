/*
 * Drains the flow, leaving for the home screen on each emission.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectHomeNavigation(flow: Flow<Unit>, fragment: RecipeFragment) =
    flow.collect(HomeNavigationCollector(fragment))
