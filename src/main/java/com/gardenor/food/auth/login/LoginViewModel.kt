/*
 * Handles sign-in by e-mail and password itself. Google, Facebook and registration are handed to
 * coroutine helpers that receive this view model and drive its event flows. The loading flag
 * inherited from AuthViewModel blocks a second e-mail login while one is still running. Each
 * reaction the screen needs goes out as an event on a shared flow, and several of these flows are
 * exposed under two names. A Facebook token comes back through loginWithAccessToken, where an
 * account the site doesn't know leads to an offer to create it rather than to an error.
 */
package com.gardenor.food.auth.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthProvider
import app.auth.AuthManager
import app.coroutines.launchEmit
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import login2.loginWithFacebookCoroutine
import login2.loginWithGoogleCoroutine
import login2.openRegisterCoroutine
import login2.providerRegistrationCoroutine
import viewmodel.AuthViewModel

/**
 * The sign-in screen: e-mail and password, Google or Facebook. A provider account that the site
 * doesn't know is offered to be created.
 */
class LoginViewModel(
    context: Context,
    authManager: AuthManager,
    handle: SavedStateHandle,
) : AuthViewModel(authManager) {

    /**
     * The screen that opened sign-in, read from the saved state; the favorites list is used when
     * no source was passed.
     */
    val loginSource: LoginSource = handle["source"] ?: LoginSource.FAVORITES_LIST

    val email = MutableStateFlow<String?>(null)
    val password = MutableStateFlow<String?>(null)

    /**
     * Facebook SDK callback registry kept for the view model's lifetime; activity results have to
     * be forwarded to it for a Facebook login to report back.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * A getter, so each read returns the SDK's shared instance instead of holding one.
     */
    val loginManager: LoginManager get() = LoginManager.getInstance()

    /**
     * Each pair below is one flow under two names, so emitting on either name reaches the same
     * collectors.
     */
    val registerFlow = MutableSharedFlow<Unit>()
    val registerNavigationEvents = registerFlow
    val signInIntentFlow = MutableSharedFlow<Intent>()
    val loginIntents = signInIntentFlow
    val providerFlow = MutableSharedFlow<ProviderData>()
    val providerPrivacyEvents = providerFlow
    val stringListFlow = MutableSharedFlow<List<String>>()
    val permissionEvents = stringListFlow
    val providerUnknownEvents = MutableSharedFlow<ProviderData>()

    /** A sign-in went through: the auth screen hands the result on. */
    val facebookLoginEvents = MutableSharedFlow<Unit>()
    /**
     * One-shot navigation events with no replay: an event emitted while nothing collects is
     * dropped.
     */
    val forgottenPasswordEvents = MutableSharedFlow<Unit>()
    val settingsEvents = MutableSharedFlow<Unit>()
    val homeEvents = MutableSharedFlow<Unit>()
    val authCompletedEvents = MutableSharedFlow<Unit>()

    fun login() {
        // A tap made while a login is running is ignored.
        if (loading.value) return
        // Empty fields go to the site too, whose refusal is told as a wrong password's is.
        val email = email.value.orEmpty()
        val password = password.value.orEmpty()
        // Set before the launch, so the guard above already holds for a tap that arrives right
        // after.
        loading.value = true
        viewModelScope.launch {
            try {
                authManager.login(email, password)
                onLoginSucceeded(AuthProvider.ACCOUNT)
            } catch (e: Exception) {
                // Every exception, a refusal by the site included, is reported under the account
                // provider.
                onError(AuthProvider.ACCOUNT, e)
            }
        }
    }

    fun loginWithGoogle() {
        viewModelScope.launch { loginWithGoogleCoroutine(this@LoginViewModel) }
    }

    fun loginWithFacebook() {
        viewModelScope.launch { loginWithFacebookCoroutine(this@LoginViewModel) }
    }

    fun openRegister() {
        viewModelScope.launch { openRegisterCoroutine(this@LoginViewModel) }
    }

    fun openForgottenPassword() = forgottenPasswordEvents.launchEmit(this)

    fun openSettings() = settingsEvents.launchEmit(this)

    fun openHome() = homeEvents.launchEmit(this)

    suspend fun registerWithProvider(providerData: ProviderData) = providerRegistrationCoroutine(this, providerData)

    /**
     * Receives the token from Facebook's callback and signs in to the site with the token string.
     */
    suspend fun loginWithAccessToken(token: AccessToken) {
        try {
            authManager.login(token.token, false)
            onLoginSucceeded(AuthProvider.FACEBOOK)
        } catch (e: Exception) {
            // The token is kept as provider data so that a 404 can offer registration with it.
            onLoginFailed(AuthProvider.FACEBOOK, ProviderData.Facebook(token.token), e)
        }
    }

    /**
     * The same handling for every provider: loading ends and facebookLoginEvents emits, e-mail
     * logins included.
     */
    suspend fun onLoginSucceeded(provider: AuthProvider) {
        loading.value = false
        facebookLoginEvents.emit(Unit)
    }

    /** A provider's account that the site doesn't know (404) may be created; other failures are told. */
    suspend fun onLoginFailed(provider: AuthProvider, providerData: ProviderData, e: Exception) {
        // For example, an AuthFailedException with code 404 clears loading and emits the provider
        // data, while one with code 401 or any other exception goes to onError.
        if (e is AuthManager.AuthFailedException && e.code == 404) {
            loading.value = false
            providerUnknownEvents.emit(providerData)
        } else {
            onError(provider, e)
        }
    }

    /**
     * Forwards to the base class's failure reporting.
     */
    suspend fun onError(provider: AuthProvider, e: Exception) = reportFailure(provider, e)
}
