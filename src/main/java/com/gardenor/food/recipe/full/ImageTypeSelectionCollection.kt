package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes, passing every value to ImageTypeSelectionCollector.
 */
internal suspend fun collectImageTypeSelections(flow: Flow<Any?>, fragment: RecipeFragment) =
		flow.collect(ImageTypeSelectionCollector(fragment))
