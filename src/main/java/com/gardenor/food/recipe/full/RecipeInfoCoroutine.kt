/*
 * Collects the recipe flow with a RecipeInfoCollector, opening comments for each recipe.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow

internal suspend fun recipeInfoCoroutine(flow: Flow<AbstractRecipe>, fragment: RecipeFragment) {
    flow.collect(RecipeInfoCollector(fragment))
}
