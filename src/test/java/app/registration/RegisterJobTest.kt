package app.registration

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
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterJobTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val handle = SavedStateHandle(mapOf("source" to LoginSource.FAVORITE))
    private val authManager by lazy {
        AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    }
    private val viewModel by lazy { RegisterViewModel(context, authManager, handle) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fill(password: String) {
        handle["nickname"] = "carol"
        handle["email"] = "carol@example.org"
        handle["password"] = password
        handle["passwordConfirmation"] = password
        idle()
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
        assertEquals(listOf(R.id.password_field), messages)
        assertTrue(sitekeys.isEmpty())
        assertFalse(viewModel.loading.value)
    }
}
