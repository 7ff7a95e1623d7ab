/*
 * Suspends while collecting the recipe flow and opens the image gallery for each emitted recipe.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow

suspend fun Flow<AbstractRecipe>.collectRecipeImages(fragment: RecipeFragment) {
    collect(RecipeImagesOpener(fragment))
}
