package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase

class RecipeFragmentSendPictureAction : AuthentifiedActionUseCase<AuthentifiedAction.SendPicture>() {
    /** The picture goes out once the member is logged in (a visitor is asked to log in first). */
    fun sendPicture(action: AuthentifiedAction.SendPicture) = launchAction(action)

    override fun handleAuthenticatedAction(action: AuthentifiedAction.SendPicture, resource: Any?) {
    }
}
