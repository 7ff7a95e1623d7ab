/*
 * Passes the given provider data on to the view model's providerFlow.
 */
package login2

import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData

suspend fun providerRegistrationCoroutine(viewModel: LoginViewModel, providerData : ProviderData) {
    viewModel.providerFlow.emit(providerData)
}
