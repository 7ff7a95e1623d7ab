/*
 * Processes a captured picture and passes every resulting state to a PictureCaptureCollector bound
 * to the same view model.
 */
package app.recipe2

import com.gardenor.food.recipe.full.RecipeViewModel
import imageresource.ImageProcessingResult

class PictureCapturedJob(
    private val pictureSource: ImageProcessingResult,
    private val viewModel: RecipeViewModel
) {
    suspend fun run() {
        val context = viewModel.context
        val state = pictureSource.toFlow(context)
        // run returns only after the state flow completes.
        state.collect(PictureCaptureCollector(viewModel))
    }
}
