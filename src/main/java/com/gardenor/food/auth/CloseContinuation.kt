/*
 * Emits the final login result when the auth flow closes. If login is not required, it emits
 * Cancel with the request code. Otherwise it emits Success with the given method and the stored
 * result data.
 */
package com.gardenor.food.auth

import app.auth.AuthMethod
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class CloseContinuation (
    private val viewModel: AuthViewModel,
    private val requireLogin: Boolean,
    private val loginMethod: AuthMethod
) {
    suspend operator fun invoke() {
        viewModel.loginResults.emit(
            if (!requireLogin) {
                LoginResult.Cancel(viewModel.authRequestCode)
            } else {
                LoginResult.Success(
                    viewModel.authRequestCode,
                    loginMethod,
                    viewModel.authManager.currentUser.filterNotNull().first(),
                    viewModel.resultData,
                )
            }
        )
    }
}
