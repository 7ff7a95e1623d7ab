/*
 * Passes every flow value to an IntentLaunchCollector until the flow completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectIntentLaunches(flow: Flow<Any?>, fragment: RecipeFragment) =
		flow.collect(IntentLaunchCollector(fragment))
