package com.gardenor.food.recipe.full

import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import kotlinx.coroutines.flow.FlowCollector

class CommentAndRateCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Expects a Pair of recipe info and the initial rating. Other values throw.
	 */
	override suspend fun emit(value: Any?) = (value as Pair<CommentAndRateViewModel.RecipeInfo, Rating>).let { (mainRef, initialRating) ->
		fragment.commentRateLauncher.launch(CommentAndRateContract.Input(mainRef, initialRating))
	}
}
