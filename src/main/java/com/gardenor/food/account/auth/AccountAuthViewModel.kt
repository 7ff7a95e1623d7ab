package com.gardenor.food.account.auth

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no login state itself; isLoggedIn is the auth manager's flow exposed as is.
 */
class AccountAuthViewModel @Inject constructor(authManager: app.auth.AuthManager) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean> = authManager.loggedInState

    val navigationEvents = MutableSharedFlow<Pair<String, Bundle>>()

    /** Opens the route the login form asks for in the authentication screen. */
    suspend fun handleRoute(route: String) = navigationEvents.emit(route to Bundle())
}
