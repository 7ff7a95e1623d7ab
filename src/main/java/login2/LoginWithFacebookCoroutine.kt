/*
 * Starts a Facebook login: it sets loading, tries to recover a stored token and signs in with it
 * if one is found; otherwise it emits the Facebook permissions list.
 */
package login2

import app.auth.AuthManager
import com.facebook.AccessToken
import com.gardenor.food.auth.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

suspend fun CoroutineScope.loginWithFacebookCoroutine(viewModel: LoginViewModel) {
    viewModel.loading.value = true
    val token: AccessToken? = try {
        viewModel.authManager.recoverFacebookToken()
    } catch (e: Exception) {
        logcat(LogPriority.WARN) { "Unable to recover Facebook token : ${e.asLog()}" }
        null
    }

    // A recovery that throws is logged and then treated the same as having no token.
    if (token == null) viewModel.stringListFlow.emit(AuthManager.facebookPermissions)
    else viewModel.loginWithAccessToken(token)
}
