/*
 * Collects the flow with a SendPictureCollector bound to the fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectSendPicture(flow: Flow<Any?>, fragment: RecipeFragment) =
        flow.collect(SendPictureCollector(fragment))
