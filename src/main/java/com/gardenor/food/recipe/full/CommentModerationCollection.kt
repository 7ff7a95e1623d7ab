/*
 * Drains the flow, showing the moderation notice once per emission.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectCommentModeration(flow: Flow<Unit>, fragment: RecipeFragment) =
    flow.collect(CommentModerationCollector(fragment))
