package app.recipe.items

import app.article2.PhotoImages
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.full.RecipeViewModel

/**
 * A preparation step, [index] from 0: checking it marks the steps up to it as done (the view
 * model's selected position).
 */
class StepItem(val step: Step, val index: Int, val viewModel: RecipeViewModel) {
    val number = index + 1
    val text: CharSequence? = step.content?.description
    val image = PhotoImages.toImageSource(step.photo)
    val isChecked: Boolean get() = viewModel.selectedPosition.value >= index
}
