/*
 * Collects a flow with a CommentAndRateCollector bound to the fragment.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectCommentAndRate(flow: Flow<Any?>, fragment: RecipeFragment) =
        flow.collect(CommentAndRateCollector(fragment))
