package app.recipe2

import app.coroutines.emitInScope
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.LoginSource
import imageresource.ImageWorkState
import kotlinx.coroutines.flow.FlowCollector

internal class PictureCaptureCollector(private val viewModel: RecipeViewModel): FlowCollector<ImageWorkState> {
    override suspend fun emit(value: ImageWorkState) {
        // States other than Result and Failure are ignored.
        when(value) {
            is ImageWorkState.Result -> {
                // recipeFlow must hold an AbstractRecipe or null here; the title may be null.
                val recipe = viewModel.recipeFlow.value as AbstractRecipe?
                val pictureEvent = AuthentifiedAction.SendPicture(
                    value,
                    viewModel.recipeId,
                    recipe?.title,
                    LoginSource.PICTURE
                )
                // The id comes from the view model, so it is sent even without a loaded recipe.
                emitInScope(viewModel.sendPictureEvents, viewModel, pictureEvent)
            }
            is ImageWorkState.Failure -> emitInScope(
                    viewModel.toggleEvents,
                    viewModel,
                    iw.n_2.K(2, value.errorCodes)
            )
        }
    }
}
