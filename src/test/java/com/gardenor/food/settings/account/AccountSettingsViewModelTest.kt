/*
 * Checks the account settings view model against an AuthManager built over the backend rule's
 * UserApi and preference storage from the test context. Each test logs a member in first, then
 * drives logout or deletion and reads the outcome from the manager and from the server's data.
 * Success is seen through the first dialogEvents emission. The refused case instead expects an
 * HttpException to escape deleteAccount.
 */
package com.gardenor.food.settings.account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountSettingsViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds every test's manager from the same pieces: the context's preference storage, the
     * backend's UserApi and TestBackend.json.
     */
    private fun authManager() =
        AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)

    @Test
    fun logOutSignsTheMemberOutAndClosesTheScreen() = runBlocking {
        val auth = authManager()
        auth.login("alice@example.org", "alice-pass")
        val viewModel = AccountSettingsViewModel(auth)
        assertEquals("Alice", viewModel.userName.value)
        // Starting UNDISPATCHED subscribes to dialogEvents before logout runs, so an event sent
        // during logout is not missed. Otherwise runBlocking would start the collector only once
        // the test body suspends.
        val closed = async(start = CoroutineStart.UNDISPATCHED) { viewModel.dialogEvents.first() }
        viewModel.logout()
        closed.await()
        assertFalse(auth.isLoggedIn())
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun deletingTheAccountForgetsItOnTheServer() = runBlocking {
        val auth = authManager()
        val user = auth.login("bob@example.org", "bob-pass")
        val viewModel = AccountSettingsViewModel(auth)
        val closed = async(start = CoroutineStart.UNDISPATCHED) { viewModel.dialogEvents.first() }
        viewModel.deleteAccount()
        closed.await()
        assertFalse(auth.isLoggedIn())
        assertFalse(backend.server.data.users.any { it.id == user.id })
    }

    @Test
    fun aRefusedDeletionKeepsTheMemberAndTheScreen() = runBlocking {
        val auth = authManager()
        auth.login("bob@example.org", "bob-pass")
        // Clearing the server's sessions leaves the local login in place while the server no
        // longer accepts its token, so the deletion fails with an HTTP error.
        backend.server.data.sessions.clear()
        val viewModel = AccountSettingsViewModel(auth)
        try {
            viewModel.deleteAccount()
            fail("deleted an account with a refused token")
        } catch (e: HttpException) {
        }
        // Loading must be reset even though the call threw.
        assertFalse(viewModel.isLoading.value)
        assertTrue(auth.isLoggedIn())
        assertTrue(backend.server.data.users.any { it.email == "bob@example.org" })
    }
}
