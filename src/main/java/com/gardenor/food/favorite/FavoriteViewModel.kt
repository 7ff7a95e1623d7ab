package com.gardenor.food.favorite

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The favorites tab: the member's favorites when signed in, the login form otherwise. A route the
 * login form asks for (register, forgotten password ...) opens in the authentication screen.
 */
class FavoriteViewModel(authManager: AuthManager) : ViewModel() {

    val loggedIn: StateFlow<Boolean> = authManager.loggedInState

    /** The route to open in the authentication screen, with its data. */
    val requests = MutableSharedFlow<Pair<String, Bundle>>()

    suspend fun navigate(route: String) = requests.emit(route to Bundle())
}
