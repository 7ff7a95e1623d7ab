/*
 * Binds the authenticated-action use case to CommentAndRate; its handler ignores its inputs and
 * throws NullPointerException.
 */
package com.gardenor.food.auth.actions

class CommentAndRateActionUseCase : AuthentifiedActionUseCase<AuthentifiedAction.CommentAndRate>() {
    override fun handleAuthenticatedAction(action: AuthentifiedAction.CommentAndRate, result: Any?) {
        throw NullPointerException()
    }
}
