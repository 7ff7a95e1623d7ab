/*
 * Drains the flow, storing each recipe as the display state.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecipeValues(flow: Flow<AbstractRecipe>, fragment: RecipeFragment) =
    flow.collect(RecipeValueCollector(fragment))
