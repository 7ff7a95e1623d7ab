/*
 * Handles going back in the auth flow. If the first value of loginFlag is true, it emits a unit
 * event. Otherwise it ends the flow with Cancel carrying the request code.
 */
package com.gardenor.food.auth

import app.coroutines.emitSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class GoBackContinuation (
    private val viewModel: AuthViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
                if (viewModel.loginFlag.first()) {
                    viewModel.unitEvents.emitSuspend()
                } else {
                    viewModel.loginResults.emit(LoginResult.Cancel(viewModel.authRequestCode))
                }
    }
}
