/*
 * Launches registration in the view model scope and branches on the auth provider. Facebook
 * creates an account with the token and newsletter choice. Google either emits a relogin intent
 * and returns early, or logs in. Then onAccountCreated runs, and any exception is passed to
 * onLoginError.
 */
package auth.register.privacy

import androidx.lifecycle.viewModelScope
import app.auth.AuthProvider
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.launch

internal fun ProviderPrivacyViewModel.register() =
    viewModelScope.launch {
        try {
            when (provider) {
                AuthProvider.FACEBOOK -> authManager.createAccount(token, newsletterState.value)

                AuthProvider.GOOGLE -> {
                    if (needsRelogin) {
                        intentEvents.emit(authManager.reloginIntent())
                        return@launch
                    } else {
                        authManager.login(token, newsletterState.value)
                    }
                }

                else -> onLoginError(null)
            }

            ProviderPrivacyViewModel.onAccountCreated(this@register)
        } catch (e: Exception) {
            onLoginError(e)
        }
    }
