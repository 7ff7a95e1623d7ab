/*
 * For each pair of a recipe and its steps, passes the fragment's display view model into its own
 * refreshEvents, then opens the recipe steps screen through the fragment's launcher.
 */
package com.gardenor.food.recipe.full

import app.coroutines.launchEmit
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.step.RecipeStepsContract
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic element types are erased, so emit checks only that the value is a Pair.
 */
class RecipeStepsCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Expects a Pair of the recipe and its steps; the steps pass on untyped.
	 */
	override suspend fun emit(value: Any?) = (value as Pair<ItemInfo.Single.Item<out AbstractRecipe>, List<*>>).let { (recipeItem, steps) ->
		with(RecipeFragment.Companion) {
			val currentViewModel = fragment.displayViewModel
			currentViewModel.refreshEvents.launchEmit(currentViewModel)
		}
		fragment.recipeStepLauncher.launch(RecipeStepsContract.RecipeStepsInput(recipeItem, steps))
	}
}
