package authaction

import androidx.core.os.bundleOf
import app.auth.LoginArgs
import auth.AuthRequiredException
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionViewModel

/**
 * Runs [action] with the signed-in member's credentials and hands its result to actionResults.
 * On the first try, a visitor (or a member whose session the server refused) is asked to sign in
 * first: the action travels in the login's result data and runs again once the login succeeds.
 */
suspend fun performAction(viewModel: AuthentifiedActionViewModel, firstTry: Boolean, action: AuthentifiedAction) {
    val user = viewModel.authManager.credentials.value
    if (user == null) {
        if (firstTry) viewModel.loginRequests.emit(loginArgs(action, false))
        return
    }
    val result = action.doAction(viewModel.context, user)
    val error = result.exceptionOrNull()
    if (firstTry && error is AuthRequiredException) {
        viewModel.loginRequests.emit(loginArgs(action, error.needsRelogin))
        return
    }
    viewModel.actionResults.emit(ActionRequest(action, result))
}

private fun loginArgs(action: AuthentifiedAction, force: Boolean) =
    LoginArgs(action.loginSource, resultData = bundleOf("action" to action), finish = force)
