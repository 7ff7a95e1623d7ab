/*
 * Maps a recipe and a load error to the view model's recipe state.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * An error takes precedence and keeps any recipe. With no error, a null recipe gives EmptyState, a
 * LightRecipe gives Partial, a Recipe gives Loaded and any other subtype gives EmptyState. The
 * source cast throws unless source is a RecipeSource.
 */
internal fun RecipeViewModel.recipeState(recipe: AbstractRecipe?, error: Throwable?): RecipeViewModel.RecipeState = when {
    error != null -> RecipeViewModel.RecipeState.Error(recipe, error, source as RecipeSource)
    recipe == null -> RecipeViewModel.RecipeState.EmptyState
    else -> when (recipe) {
        is LightRecipe -> RecipeViewModel.RecipeState.Partial(recipe, source as RecipeSource)
        is Recipe -> RecipeViewModel.RecipeState.Loaded(recipe, source as RecipeSource)
        else -> RecipeViewModel.RecipeState.EmptyState
    }
}
