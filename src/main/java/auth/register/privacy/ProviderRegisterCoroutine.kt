package auth.register.privacy

import androidx.lifecycle.viewModelScope
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.launch

internal fun ProviderPrivacyViewModel.register() =
    viewModelScope.launch {
        // Any exception from createAccount, login or the emit goes to onLoginError instead of
        // onAccountCreated.
        try {
            // Branches follow the declaration order of the provider enum
            when (provider.ordinal) {
                0 -> authManager.createAccount(token, newsletterState.value)

                1 -> {
                    if (needsRelogin) {
                        intentEvents.emit(authManager.reloginIntent())
                        // Returning here skips onAccountCreated, so this path only emits the
                        // relogin intent.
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
