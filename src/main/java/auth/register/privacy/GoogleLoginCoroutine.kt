/*
 * Awaits a Google sign-in task in viewModelScope, creates an account from its ID token and
 * newsletter choice, then signals success; any exception goes to onLoginError.
 */
package auth.register.privacy

import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

fun ProviderPrivacyViewModel.doGoogleLogin(accountTask: Task<GoogleSignInAccount>) {
    viewModelScope.launch {
        try {
            val account: GoogleSignInAccount = accountTask.await()
            // A missing ID token throws here and lands in onLoginError.
            authManager.createAccountWithGoogle(requireNotNull(account.idToken), newsletterState.value)
            ProviderPrivacyViewModel.onAccountCreated(this@doGoogleLogin)
        } catch (e: Exception) {
            onLoginError(e)
        }
    }
}
