/*
 * Wraps finishing the comments activity as a no-argument callback.
 */
package com.gardenor.food.recipe.full.comments

internal class ActivityFinishAction(private val activity: CommentsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
