/*
 * Emits a register event only while loading is false; a null loading value throws.
 */
package login2

import app.coroutines.emitSuspend
import com.gardenor.food.auth.login.LoginViewModel

suspend fun openRegisterCoroutine(viewModel: LoginViewModel) {
    if (viewModel.loading.value!!.not()) {
        viewModel.registerFlow.emitSuspend()
    }
}
