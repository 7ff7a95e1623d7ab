package login2

import androidx.activity.result.ActivityResultCallback
import app.auth.AuthError
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import coroutines.ViewModelScopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import tasks.ResultTask

class GoogleSignInCallback(
    val owner: LoginFragment,
) : ActivityResultCallback<ResultTask<GoogleSignInAccount>> {

    override fun onActivityResult(task: ResultTask<GoogleSignInAccount>) {
        val model = owner.loginViewModel
        // The work runs in the view model's scope, not the fragment's.
        ViewModelScopes.scopeOf(model).launch { googleLoginCoroutine(task, model) }
    }
}

suspend fun googleLoginCoroutine(task: ResultTask<GoogleSignInAccount>, viewModel: LoginViewModel) {
    try {
        // await throws when the sign-in task failed; the outer catch then reports it as an error.
        val account = task.await()
        try {
            viewModel.authManager.signInWithGoogle(account)
            viewModel.onLoginSucceeded(AuthError.GOOGLE)
        } catch (e: Exception) {
            // Sign-in failed, hand the Google account over as provider data
            val token = requireNotNull(account.l)
            val google = ProviderData.Google(token, true)
            viewModel.onLoginFailed(AuthError.GOOGLE, google, e)
        }
    } catch (e: Exception) {
        viewModel.onError(AuthError.GOOGLE, e)
    }
}
