package com.gardenor.food.recipe.step.result

import com.gardenor.food.recipe.comment.CommentAndRateContract

/** What the step-by-step (cooking) mode returns: the comment and rating sent from its last step, or null. */
data class StepResult(val data: CommentAndRateContract.Result?)
