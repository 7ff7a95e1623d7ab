/*
 * Binds the generic use case to the base AuthentifiedAction type and supplies its handler.
 */
package com.gardenor.food.auth.actions

class DefaultAuthentifiedActionUseCase : AuthentifiedActionUseCase<AuthentifiedAction>() {
    override fun handleAuthenticatedAction(action: AuthentifiedAction, data: Any?) {
        throw (null!!)
    }
}
