/*
 * Builds the launch intent for StepByStepActivity from a recipe item and its steps, and reads back
 * what that screen returns. createIntent packs the recipe id, source, analytics bundle and cover,
 * plus two RecipeInfo objects (one for the timer settings, one for the last step), and puts the
 * steps in as a parcelable list. parseResult wraps the "rateResult" extra in a StepResult.
 */
package com.gardenor.food.recipe.step

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContract
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.recipe.step.result.StepResult
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import java.util.ArrayList

/**
 * Opens the step-by-step (cooking) mode of a recipe ([StepByStepActivity], with the extras its view
 * models read) and returns what its last step sent ("rateResult").
 */
class RecipeStepsContract : ActivityResultContract<RecipeStepsContract.RecipeStepsInput, StepResult>() {

    /**
     * steps is typed List<*>, but createIntent treats each element as a Step.
     */
    data class RecipeStepsInput(val recipeItem: ItemInfo.Single.Item<out AbstractRecipe>, val steps: List<*>)

    override fun createIntent(context: Context, input: RecipeStepsInput): Intent {
        val recipe = input.recipeItem.item
        val source = input.recipeItem.source
        /**
         * This one analytics bundle goes into "taggingParams" and into both RecipeInfo objects, so
         * all three carry the same tags.
         */
        val taggingParams = recipe.createAnalyticsBundle()
        val cover = recipe.photo
        /**
         * The steps are copied into an ArrayList because putParcelableArrayListExtra only accepts
         * an ArrayList.
         */
        @Suppress("UNCHECKED_CAST")
        val steps = ArrayList(input.steps as List<Step>)
        /**
         * The recipe url is passed only when the item is a Recipe; for any other AbstractRecipe it
         * is null.
         */
        return Intent(context, StepByStepActivity::class.java).putExtras(
            bundleOf(
                "id" to recipe.id,
                "source" to source,
                "taggingParams" to taggingParams,
                "cover" to cover,
                "timerInfo" to TimerConfigurationViewModel.RecipeInfo(recipe.id, recipe.title, taggingParams, source, recipe.duration),
                "lastStepInfo" to LastStepViewModel.RecipeInfo(
                    recipe.id, recipe.title, (recipe as? Recipe)?.url, cover, source, taggingParams,
                    CommentAndRateViewModel.RecipeInfo(recipe, source)
                ),
            )
        ).putParcelableArrayListExtra("steps", steps)
    }

    /**
     * The data is null when the screen was cancelled, when no intent came back, or when the extra
     * is absent; for example, RESULT_CANCELED gives StepResult(null).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): StepResult = StepResult(
        if (resultCode == Activity.RESULT_OK && intent != null) {
            IntentCompat.getParcelableExtra(intent, "rateResult", CommentAndRateContract.Result::class.java)
        } else {
            null
        }
    )
}
