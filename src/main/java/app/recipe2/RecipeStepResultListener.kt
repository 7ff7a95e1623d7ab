package app.recipe2

import androidx.activity.result.ActivityResultCallback
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.recipe.step.result.StepResult

class RecipeStepResultListener(private val fragment: RecipeFragment) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        // Any result that is not a StepResult throws ClassCastException here.
        fragment.onCommentResult((result as StepResult).data)
    }
}
