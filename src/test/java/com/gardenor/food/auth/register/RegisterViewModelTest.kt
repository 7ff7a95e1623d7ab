/*
 * Checks the registration view model's form rules through the SavedStateHandle it reads its fields
 * from. Values are written into the handle, and the main looper is idled after each write, so
 * canValidate is recomputed before it is asserted. The validators map, keyed by field view id, is
 * tested directly with accepted and rejected input.
 */
package com.gardenor.food.auth.register

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.LoginSource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val handle = SavedStateHandle(mapOf("source" to LoginSource.FAVORITE))
    private val viewModel by lazy {
        val authManager = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        RegisterViewModel(context, authManager, handle)
    }

    /**
     * Writes into the same handle the model was built with, then idles so the model's derived
     * state catches up before the next assertion.
     */
    private fun set(key: String, value: Any) {
        handle[key] = value
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun formIsValidOnlyWhenFilledAndTermsAndAgeAccepted() {
        // Touches the lazy property so the model exists before the first write to the handle.
        viewModel
        set("nickname", "carol")
        set("email", "carol@example.org")
        set("password", "Abcdef1!")
        set("passwordConfirmation", "Abcdef1!")
        // Filled text fields are not enough: the terms flag and the minimum-age flag must both be
        // true as well.
        assertFalse(viewModel.canValidate.value)
        set("terms", true)
        assertFalse(viewModel.canValidate.value)
        set("minimalAge", true)
        assertTrue(viewModel.canValidate.value)
    }

    @Test
    fun validatorsCheckEmailPasswordRulesAndConfirmation() {
        val email = viewModel.validators.getValue(R.id.email_field)
        assertTrue(email.validate("carol@example.org"))
        assertFalse(email.validate("carol@"))
        val password = viewModel.validators.getValue(R.id.password_field)
        assertTrue(password.validate("Abcdef1!"))
        // Rejected though it has upper case, lower case, a digit and the same length as the
        // accepted one; it differs from it only by lacking the symbol.
        assertFalse(password.validate("Abcdefg1"))
        set("password", "Abcdef1!")
        val confirmation = viewModel.validators.getValue(R.id.password_confirmation_field)
        assertTrue(confirmation.validate("Abcdef1!"))
        assertFalse(confirmation.validate("Abcdef1?"))
    }
}
