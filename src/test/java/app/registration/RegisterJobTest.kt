/*
 * Runs RegisterViewModel's sign-up flow against the test backend. The view model's form fields
 * live in the SavedStateHandle, so fill writes them there, and an AuthManager over the backend's
 * UserApi and preference storage does the sign-up. The first test answers the recaptcha request
 * the way a fragment would, then waits until the account exists or a failure arrives. The second
 * checks that a refused password is reported on its field and no recaptcha is requested.
 */
package app.registration

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.garritia.tdg.R
import com.gardenor.food.auth.register.RegisterViewModel
import com.gardenor.food.tagging.source.LoginSource
import com.google.android.gms.safetynet.SafetyNet
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterJobTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared by fill and the view model, so the values written here are what register() works
     * with.
     */
    private val handle = SavedStateHandle(mapOf("source" to LoginSource.FAVORITE))
    private val authManager by lazy {
        AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    }
    /**
     * Lazy, so the view model and its AuthManager are built inside the test, after the rule has
     * started the server.
     */
    private val viewModel by lazy { RegisterViewModel(context, authManager, handle) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fill(password: String) {
        handle["nickname"] = "carol"
        handle["email"] = "carol@example.org"
        handle["password"] = password
        handle["passwordConfirmation"] = password
        // Idled so any work the field changes queued on the main looper has run before register()
        // is called.
        idle()
    }

    /** Firebase outlives a test in this JVM: the next test that starts it starts it anew. */
    @After
    fun stopFirebase() = FirebaseApp.getApps(context).forEach { it.delete() }

    @Test
    fun accountCreatedThroughTheFormEndsSignedIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failures = mutableListOf<Any>()
        var created = false
        // The collectors are launched before register() so that no failure, creation event or
        // recaptcha request emitted during it is missed.
        viewModel.viewModelScope.launch { viewModel.failures.collect { failures += it } }
        viewModel.viewModelScope.launch { viewModel.accountCreated.collect { created = true } }
        // What RegisterFragment does with the recaptcha request.
        viewModel.viewModelScope.launch {
            // Each value emitted on toastMessages is used here as a recaptcha site key.
            viewModel.toastMessages.collect { sitekey ->
                val task = SafetyNet.getClient(activity).verifyWithRecaptcha(sitekey)
                viewModel.viewModelScope.launch { viewModel.processRecaptchaResult(task) }
            }
        }
        fill("Abcdef1!")
        viewModel.register()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper on each round, because the backend
        // answers on its own threads. It stops early on success or on the first failure.
        while (!created && failures.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        // Compared with an empty list so that any failure shows up in the assertion message.
        assertEquals(emptyList<Any>(), failures)
        assertTrue(created)
        // The signed-in user carries the nickname entered in the form.
        assertEquals("carol", authManager.currentUser.value?.username)
        assertFalse(viewModel.loading.value)
    }

    @Test
    fun invalidPasswordIsShownAndNothingIsSent() {
        val messages = mutableListOf<Int>()
        val sitekeys = mutableListOf<String>()
        viewModel.viewModelScope.launch { viewModel.snackbarMessageRes.collect { messages += it } }
        viewModel.viewModelScope.launch { viewModel.toastMessages.collect { sitekeys += it } }
        fill("Abcdefg1")
        viewModel.register()
        idle()
        // The error is reported against the password field's id; Abcdefg1 is refused before
        // anything is sent.
        assertEquals(listOf(R.id.password_field), messages)
        // No site key was emitted, so the recaptcha step and the request after it were never
        // reached.
        assertTrue(sitekeys.isEmpty())
        assertFalse(viewModel.loading.value)
    }
}
