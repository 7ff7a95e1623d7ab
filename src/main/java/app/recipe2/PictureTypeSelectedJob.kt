/*
 * Starts image capture for the chosen picture type through RecipeViewModel's static
 * emitImageCapture.
 */
package app.recipe2

import com.gardenor.food.recipe.full.RecipeViewModel

class PictureTypeSelectedJob(private val viewModel: RecipeViewModel, private val pictureType: Int) {
    suspend fun run() {
        RecipeViewModel.emitImageCapture(viewModel, pictureType)
    }
}
