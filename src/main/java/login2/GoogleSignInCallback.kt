/*
 * Handles the Google sign-in activity result in the login view model's scope. It awaits the
 * account, signs in with it and reports success. If signing in throws, the account's server auth
 * code is passed on as provider data, and if the task itself fails, an error is reported.
 */
package login2

import androidx.activity.result.ActivityResultCallback
import app.auth.AuthProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import com.google.android.gms.tasks.Task

class GoogleSignInCallback(
    val owner: LoginFragment,
) : ActivityResultCallback<Task<GoogleSignInAccount>> {

    override fun onActivityResult(task: Task<GoogleSignInAccount>) {
        val model = owner.loginViewModel
        model.viewModelScope.launch { googleLoginCoroutine(task, model) }
    }
}

suspend fun googleLoginCoroutine(task: Task<GoogleSignInAccount>, viewModel: LoginViewModel) {
    try {
        val account = task.await()
        try {
            viewModel.authManager.signInWithGoogle(account)
            viewModel.onLoginSucceeded(AuthProvider.GOOGLE)
        } catch (e: Exception) {
            // Sign-in failed, hand the Google account over as provider data
            val token = requireNotNull(account.serverAuthCode)
            val google = ProviderData.Google(token, true)
            viewModel.onLoginFailed(AuthProvider.GOOGLE, google, e)
        }
    } catch (e: Exception) {
        viewModel.onError(AuthProvider.GOOGLE, e)
    }
}
