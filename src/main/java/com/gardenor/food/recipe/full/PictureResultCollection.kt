/*
 * Drains the flow, turning each picture result into a message.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectPictureResult(flow: Flow<Boolean>, fragment: RecipeFragment) =
    flow.collect(PictureResultCollector(fragment))
