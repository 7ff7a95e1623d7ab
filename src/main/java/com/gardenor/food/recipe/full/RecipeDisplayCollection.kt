/*
 * Drains the flow, forwarding every recipe to the display view model.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecipeDisplay(flow: Flow<AbstractRecipe>, fragment: RecipeFragment) =
    flow.collect(RecipeDisplayCollector(fragment))
