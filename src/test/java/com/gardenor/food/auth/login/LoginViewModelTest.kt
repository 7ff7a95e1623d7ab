/*
 * Exercises the login view model over an AuthManager built on preference storage and the backend
 * rule's user API. Manager and model are lazy, so they are first built inside a test, after the
 * rule has run its setup. Events are captured by collectors launched in the model's scope before
 * each action. Calls that reach the backend are awaited with idleUntil.
 */
package com.gardenor.food.auth.login

import android.content.Context
import app.network.idleUntil
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.facebook.AccessToken
import com.gardenor.food.auth.register.provider.ProviderData
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val authManager by lazy {
        AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    }
    private val viewModel by lazy { LoginViewModel(context, authManager, SavedStateHandle()) }

    /**
     * Launches the collector in the model's own scope and idles the main looper, so the
     * subscription is in place before the action under test. The returned list fills as events
     * arrive.
     */
    private fun <T> collect(flow: kotlinx.coroutines.flow.Flow<T>) = mutableListOf<T>().also { list ->
        viewModel.viewModelScope.launch { flow.collect { list.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun logsInWithEmailThenOut() {
        val completed = collect(viewModel.facebookLoginEvents)
        viewModel.email.value = "alice@example.org"
        viewModel.password.value = "alice-pass"
        viewModel.login()
        // Email login is counted as complete by one event on facebookLoginEvents, the same flow
        // the token test waits on.
        idleUntil { completed.isNotEmpty() }
        assertEquals(1, completed.size)
        assertTrue(authManager.loggedInState.value)
        // logout suspends, so it is run blocking and isLoggedIn is read after it has finished.
        runBlocking { authManager.logout() }
        assertFalse(authManager.isLoggedIn())
    }

    @Test
    fun unknownFacebookAccountIsOfferedForCreationThenSignsIn() {
        val completed = collect(viewModel.facebookLoginEvents)
        val unknown = collect(viewModel.providerUnknownEvents)
        val failures = collect(viewModel.failures)
        // Only the token string, an app id and a user id are given; the other AccessToken
        // arguments are null.
        val token = AccessToken("fb-token-1", "app", "fb-user-1", null, null, null, null, null, null)
        viewModel.viewModelScope.launch { viewModel.loginWithAccessToken(token) }
        idleUntil { unknown.isNotEmpty() }
        // An account the site does not know is not a failure. It is reported once as ProviderData
        // carrying the token, with no failure and no one signed in.
        assertEquals(listOf<ProviderData>(ProviderData.Facebook("fb-token-1")), unknown)
        assertTrue(failures.isEmpty())
        assertFalse(authManager.isLoggedIn())

        // Once the account is created, the same token signs in.
        runBlocking { authManager.createAccount("fb-token-1", false) }
        // Logging out after createAccount makes the token login below start from signed-out, so
        // the final isLoggedIn can only come from that login.
        runBlocking { authManager.logout() }
        viewModel.viewModelScope.launch { viewModel.loginWithAccessToken(token) }
        idleUntil { completed.isNotEmpty() }
        assertEquals(1, completed.size)
        assertTrue(authManager.isLoggedIn())
    }
}
