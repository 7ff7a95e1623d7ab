package viewmodel

import androidx.lifecycle.ViewModel
import app.auth.AuthProvider
import app.auth.AuthManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The base of the sign-in and sign-up screens' view models: the member's session, whether a
 * request is under way, and the failures that the screen tells the member about.
 */
abstract class AuthViewModel(val authManager: AuthManager) : ViewModel() {

    val loading = MutableStateFlow(false)

    /** Which way a sign-in or sign-up failed; the screen shows its message. */
    val failures = MutableSharedFlow<AuthProvider>()

    open suspend fun onAccountCreated() {}

    suspend fun reportFailure(provider: AuthProvider, exception: Exception?) {
        loading.value = false
        failures.emit(provider)
    }
}
