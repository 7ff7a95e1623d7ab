/*
 * Sets loading, then emits the auth manager's Google sign-in intent on signInIntentFlow.
 */
package login2

import com.gardenor.food.auth.login.LoginViewModel

suspend fun loginWithGoogleCoroutine(viewModel: LoginViewModel) {
    viewModel.loading.value = true
    viewModel.signInIntentFlow.emit(viewModel.authManager.googleSignInIntent)
}
