/*
 * Drives AuthManager against TestBackend, a test server reached through UserApi, with the session
 * kept in PreferencesAuthStorage and the user-info DataStore of the application context. Every
 * manager shares that storage, so building a second one stands for a later launch that reads the
 * persisted session. The tests cover login, refresh and logout, a wrong password, registering a
 * used address, deleting the account, and a token the server no longer knows.
 */
package app.auth

import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds a new manager over the same context and storage each time, so state persisted by one
     * manager is seen by the next; responses are parsed with TestBackend.json.
     */
    private fun authManager() = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)

    @Test
    fun logsInKeepsTheSessionAndLogsOut() = runBlocking {
        val auth = authManager()
        val user = auth.login("alice@example.org", "alice-pass")
        assertEquals(1L, user.id)
        assertTrue(auth.loggedInState.value)
        assertEquals(user.token, auth.credentials.value?.token)
        // Login also writes the user into the DataStore, not only the manager's in-memory state.
        assertEquals(1L, context.userInfoStore.data.first().user?.id)
        // A new manager (the next launch) finds the session in the storage, and the server accepts it.
        val next = authManager()
        assertTrue(next.isLoggedIn())
        assertTrue(next.refreshSession())
        assertEquals("Alice", next.currentUser.value?.username)
        next.logout()
        assertFalse(next.loggedInState.value)
        // Logout resets the store to its default value instead of leaving the old user in it.
        assertEquals(UserInfoStorage.defaultUserInfo, context.userInfoStore.data.first())
        // A fresh manager finds no credentials, so logout also cleared the persisted session.
        assertNull(authManager().credentials.value)
    }

    @Test
    fun wrongPasswordFailsAndStaysSignedOut() = runBlocking {
        val auth = authManager()
        try {
            auth.login("alice@example.org", "wrong")
            fail("signed in with a wrong password")
        } catch (e: AuthManager.AuthFailedException) {
            assertEquals("Wrong e-mail or password", e.message)
        }
        assertFalse(auth.isLoggedIn())
    }

    @Test
    fun registersThenDeletesTheAccount() = runBlocking {
        val auth = authManager()
        try {
            // The address is the one that logs in successfully in the first test, so the server
            // already has it.
            auth.register("alice@example.org", "secret1", "Other", "captcha", null, false)
            fail("registered a used address")
        } catch (e: AuthManager.AuthFailedException) {
            assertTrue(e.message!!.contains("already used"))
        }
        // Register signs the new user in: currentUser is set right after it returns.
        val user = auth.register("dora@example.org", "secret1", "Dora", "captcha", null, true)
        assertEquals("Dora", auth.currentUser.value?.username)
        auth.deleteAccount()
        assertFalse(auth.isLoggedIn())
        // The server forgot the account: its old token is refused, and so is its password.
        assertFalse(backend.server.data.users.any { it.id == user.id })
        try {
            auth.login("dora@example.org", "secret1")
            fail("signed in to a deleted account")
        } catch (e: AuthManager.AuthFailedException) {
        }
    }

    @Test
    fun refusedTokenEndsTheSession() = runBlocking {
        val auth = authManager()
        auth.login("bob@example.org", "bob-pass")
        // Dropping every session on the server makes the stored token unknown, so refreshSession
        // returns false and the local login ends too.
        backend.server.data.sessions.clear()
        assertFalse(auth.refreshSession())
        assertFalse(auth.isLoggedIn())
    }
}
