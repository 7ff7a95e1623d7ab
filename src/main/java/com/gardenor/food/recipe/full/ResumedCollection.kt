/*
 * Hands every flow value to a ResumedCollector until the flow completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectWhenResumed(
		flow: Flow<Any?>,
		fragment: RecipeFragment,
): Unit = flow.collect(ResumedCollector(fragment))
