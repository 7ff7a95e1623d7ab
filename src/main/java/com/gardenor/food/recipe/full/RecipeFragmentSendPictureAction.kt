package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase

private class RecipeFragmentSendPictureAction : AuthentifiedActionUseCase() {
    override fun handleAuthenticatedAction(action: AuthentifiedAction, resource: Any?) {
        // The cast throws ClassCastException for any action other than SendPicture.
        action as AuthentifiedAction.SendPicture
    }
}
