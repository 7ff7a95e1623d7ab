/*
 * Turns image processing states for the current recipe into view model events. A finished Result
 * becomes an authenticated SendPicture action tagged with the picture login source. An Error
 * becomes a snackbar event.
 */
package app.recipe2

import app.coroutines.emitInScope
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.LoginSource
import imageresource.ImageWorkState
import kotlinx.coroutines.flow.FlowCollector

internal class PictureCaptureCollector(private val viewModel: RecipeViewModel): FlowCollector<ImageWorkState> {
    /**
     * A Result posts a SendPicture action. An Error posts true to the snackbar events when its
     * codes contain 2, and false otherwise.
     */
    override suspend fun emit(value: ImageWorkState) {
        // States other than Result and Error are ignored.
        when(value) {
            is ImageWorkState.Result -> {
                // The recipe may be absent, and then a null title is sent while the view model's
                // recipeId is still used.
                val recipe = viewModel.contentState.value.recipe as AbstractRecipe?
                val pictureEvent = AuthentifiedAction.SendPicture(
                    value,
                    viewModel.recipeId,
                    recipe?.title,
                    LoginSource.PICTURE
                )
                viewModel.sendPictureEvents.emitInScope(viewModel, pictureEvent)
            }
            // Error code 2: the picture is below the minimum size.
            is ImageWorkState.Error -> viewModel.snackbarEvents.emitInScope(viewModel, 2 in value.errorCodes)
            else -> {}
        }
    }
}
