/*
 * Forwards every flow value to a DialogCollector until the flow completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectDialogs(flow: Flow<Any?>, fragment: RecipeFragment) =
		flow.collect(DialogCollector(fragment))
