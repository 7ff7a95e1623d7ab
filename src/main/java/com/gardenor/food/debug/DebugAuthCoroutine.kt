/*
 * Launches a coroutine in the caller's scope that asks the auth manager to refresh its session.
 */
package com.gardenor.food.debug

import app.auth.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun takeIt(authManager: AuthManager, scope: CoroutineScope) {
    scope.launch { debugAuthCoroutine(authManager) }
}

suspend fun debugAuthCoroutine(authManager: AuthManager) {
    authManager.refreshSession()
}
