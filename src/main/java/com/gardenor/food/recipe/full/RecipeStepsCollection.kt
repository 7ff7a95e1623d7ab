/*
 * Collects the flow with a RecipeStepsCollector bound to the fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecipeSteps(flow: Flow<Any?>, fragment: RecipeFragment) =
        flow.collect(RecipeStepsCollector(fragment))
