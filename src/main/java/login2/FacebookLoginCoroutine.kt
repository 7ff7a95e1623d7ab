/*
 * Hands a completed Facebook login's access token to the view model to sign in.
 */
package login2

import com.gardenor.food.auth.login.LoginViewModel
import com.facebook.login.LoginResult as FacebookLoginResult

suspend fun facebookLoginCoroutine(viewModel: LoginViewModel, loginResult: FacebookLoginResult) {
    viewModel.loginWithAccessToken(loginResult.accessToken)
}
