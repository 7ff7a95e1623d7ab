/*
 * Passes the data of a step result to the fragment's onCommentResult each time the activity result
 * callback fires.
 */
package app.recipe2

import androidx.activity.result.ActivityResultCallback
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.step.result.StepResult

class RecipeStepResultListener(private val fragment: RecipeFragment) : ActivityResultCallback<StepResult> {
    override fun onActivityResult(result: StepResult) {
        fragment.onCommentResult(result.data)
    }
}
