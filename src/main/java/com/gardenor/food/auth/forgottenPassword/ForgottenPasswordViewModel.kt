package com.gardenor.food.auth.forgottenPassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Asks the backend to mail a password reset link; results tells whether the mail went out.
 */
class ForgottenPasswordViewModel(private val authManager: AuthManager) : ViewModel() {

    val results: MutableSharedFlow<Boolean> = MutableSharedFlow()

    fun send(email: String) {
        viewModelScope.launch {
            results.emit(runCatching { authManager.resetPassword(email) }.isSuccess)
        }
    }
}
