package login2

import app.auth.AuthManager
import com.facebook.AccessToken
import com.google.android.gms.internal.cast.q0_2
import com.gardenor.food.auth.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import logging.LogLevel
import logging.Logger
import strings.StringChecks
import throwables.Throwables

suspend fun CoroutineScope.loginWithFacebookCoroutine(viewModel: LoginViewModel) {
    // Loading is raised before token recovery starts.
    viewModel.loading.value = true
    val token: AccessToken? = try {
        viewModel.authManager.recoverFacebookToken()
    } catch (e: Exception) {
        val level = LogLevel.WARN
        val logger = Logger.current
        if (logger.isLoggable(level)) {
            val tag = q0_2.y(this)
            val hasMessage = !StringChecks.isBlank("Unable to recover Facebook token")
            val stackTrace = Throwables.stackTraceOf(e)
            logger.log(level, tag, if (hasMessage) "Unable to recover Facebook token : " + stackTrace else stackTrace)
        }
        null
    }

    // With no token, Facebook permissions are requested; otherwise the recovered token logs in
    // directly.
    if (token == null) viewModel.stringListFlow.emit(AuthManager.facebookPermissions)
    else viewModel.loginWithAccessToken(token)
}
