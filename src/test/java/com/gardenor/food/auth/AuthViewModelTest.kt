/*
 * Checks that the auth view model reports a sign-in on loginResults only once the auth manager
 * actually logs a member in. The collector is launched and the main looper idled first, so it is
 * subscribed before loginWith runs. The request code 7 put in saved state must come back in the
 * Success result, together with the chosen method and the member's id.
 */
package com.gardenor.food.auth

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.auth.AuthMethod
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aSignInEndsTheFlowWithTheMember() {
        val authManager = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        val viewModel = AuthViewModel(authManager, SavedStateHandle(mapOf("authRequestCode" to 7)))
        val results = mutableListOf<LoginResult>()
        // Collection starts before loginWith, so no result can be emitted before the list is
        // listening.
        viewModel.viewModelScope.launch { viewModel.loginResults.collect { results.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        // The flow waits for the member the sign-in screen signs in.
        viewModel.loginWith(AuthMethod.CONNECTION)
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing a method alone emits nothing; the result waits for the manager's login below.
        assertEquals(0, results.size)
        runBlocking { authManager.login("alice@example.org", "alice-pass") }
        shadowOf(Looper.getMainLooper()).idle()

        val success = results.single() as LoginResult.Success
        assertEquals(7, success.code)
        assertEquals(AuthMethod.CONNECTION, success.connectionType)
        assertEquals(1L, success.user.id)
    }
}
