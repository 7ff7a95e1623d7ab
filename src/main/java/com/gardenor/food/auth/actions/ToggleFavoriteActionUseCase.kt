/*
 * Binds the authenticated-action use case to ToggleFavorite; its handler reads the recipe id,
 * discards it, then throws NullPointerException.
 */
package com.gardenor.food.auth.actions

class ToggleFavoriteActionUseCase : AuthentifiedActionUseCase<AuthentifiedAction.ToggleFavorite>() {
    override fun handleAuthenticatedAction(action: AuthentifiedAction.ToggleFavorite, result: Any?) {
        action.recipe.id
        throw NullPointerException()
    }
}
