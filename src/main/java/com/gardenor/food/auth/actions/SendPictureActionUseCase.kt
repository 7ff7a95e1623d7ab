/*
 * Binds the authenticated-action use case to SendPicture; its handler ignores its inputs and
 * throws NullPointerException.
 */
package com.gardenor.food.auth.actions

class SendPictureActionUseCase : AuthentifiedActionUseCase<AuthentifiedAction.SendPicture>() {
    override fun handleAuthenticatedAction(action: AuthentifiedAction.SendPicture, result: Any?) {
        throw NullPointerException()
    }
}
