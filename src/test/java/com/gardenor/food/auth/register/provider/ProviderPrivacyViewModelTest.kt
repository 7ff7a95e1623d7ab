/*
 * Tests signing up with a Facebook token through the provider privacy view model, both on its own
 * and with the confirmation layout bound to it. Each model gets provider, token and source in its
 * saved state, after a FirebaseApp is made sure to exist. The @After hook deletes every
 * FirebaseApp. Collectors are launched in the model's scope before acting. canSubmit turns true
 * once both the terms and the minimum-age states are set. register then either emits an
 * account-created event and signs in, or emits the provider on loginErrorEvents.
 */
package com.gardenor.food.auth.register.provider

import android.content.Context
import app.network.idleUntil
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthProvider
import app.auth.AuthManager
import app.binding.FragmentProviderPrivacyConfirmationBinding
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import auth.register.privacy.register
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.LoginSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing up with a provider's account that the site doesn't know yet, as the login flow's graph hands it over. */
@RunWith(RobolectricTestRunner::class)
class ProviderPrivacyViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val authManager by lazy {
        AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    }

    private fun viewModel(token: String): ProviderPrivacyViewModel {
        // The account-created event is sent to analytics, as the app's start sets it up.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        }
        return ProviderPrivacyViewModel(
            context, authManager,
            SavedStateHandle(mapOf("provider" to AuthProvider.FACEBOOK, "token" to token, "source" to LoginSource.FAVORITE)),
        )
    }

    /** Firebase outlives a test in this JVM: the next test that starts it starts it anew. */
    @After
    fun stopFirebase() = FirebaseApp.getApps(context).forEach { it.delete() }

    /**
     * Subscribes and idles before the test acts, so events emitted right after the action are
     * kept.
     */
    private fun <T> collect(viewModel: ProviderPrivacyViewModel, flow: Flow<T>) = mutableListOf<T>().also { list ->
        viewModel.viewModelScope.launch { flow.collect { list.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun createsTheFacebookAccountOnceTheTermsAreAccepted() {
        val viewModel = viewModel("fb-token-1")
        val created = collect(viewModel, viewModel.accountCreatedEvents)
        // Neither box is checked yet, so submitting is off.
        assertFalse(viewModel.canSubmit.value)
        viewModel.termsState.value = true
        viewModel.minimalAgeState.value = true
        // canSubmit is derived from the two states, so the looper runs before its new value is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.canSubmit.value)
        viewModel.register()
        idleUntil { created.isNotEmpty() }
        assertEquals(1, created.size)
        assertTrue(authManager.isLoggedIn())
    }

    @Test
    fun aTokenTheProviderRefusesIsToldAsAFailure() {
        // A token the provider refuses produces one error naming the provider and leaves no one
        // signed in.
        val viewModel = viewModel("")
        val errors = collect(viewModel, viewModel.loginErrorEvents)
        viewModel.register()
        idleUntil { errors.isNotEmpty() }
        assertEquals(listOf(AuthProvider.FACEBOOK), errors)
        assertFalse(authManager.isLoggedIn())
    }

    @Test
    fun checkingTheRequiredBoxesOnTheScreenEnablesSignUp() {
        val viewModel = viewModel("fb-token-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The layout is inflated with no parent and bound by hand. The binding gets its lifecycle
        // owner and view model before the looper runs its pending updates.
        val binding = FragmentProviderPrivacyConfirmationBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.fragment_provider_privacy_confirmation, null)
        )
        binding.lifecycleOwner = activity
        binding.viewModel = viewModel
        // Runs the pending binding, so submit's enabled state reflects the model's false
        // canSubmit.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.submit.isEnabled)

        // The boxes are clicked instead of setting the states, so the test checks that the layout
        // writes them back into the model.
        binding.minimalAge.performClick()
        binding.terms.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.canSubmit.value)
        assertTrue(binding.submit.isEnabled)
    }
}
