package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes, passing every value to RatingChangeCollector.
 */
internal suspend fun ratingCollection6(flow: Flow<Any?>, fragment: RecipeFragment) =
		flow.collect(RatingChangeCollector(fragment))
