/*
 * Drains the flow, showing a report dialog for each emitted comment id.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun collectCommentDialog(flow: Flow<Long>, fragment: RecipeFragment) =
    flow.collect(CommentDialogCollector(fragment))
