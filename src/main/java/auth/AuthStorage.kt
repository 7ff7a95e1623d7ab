package auth

import com.gardenor.food.model.CurrentUser

/**
 * Keeps the signed-in member (with the token the API asks for) across launches; null when signed out.
 */
interface AuthStorage {
    var user: CurrentUser?
}
