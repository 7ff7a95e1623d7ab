/*
 * Robolectric tests follow the password reset that the member was mailed: the link is opened, a
 * new password is typed twice, and it is sent. openMailedLink builds the link from a backend
 * user's e-mail and their reset token from PreviousRoutes. It starts the link as a browsable view
 * intent limited to this app. The tests then check the backend user's stored password and the
 * screen started after the reset.
 */
package com.garritia.tdg.view.activities.login

import app.network.TestBackend
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.view.activities.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.UserStart
import stubs.backend.BackendData
import stubs.backend.PreviousRoutes

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class RecoverPasswordActivityTest {

    /**
     * Each test gets its own backend, so a password changed by one test is not seen by the next.
     */
    @get:Rule val backend = TestBackend(PreviousRoutes)

    /**
     * The getter fetches the application each time it is read.
     */
    private val app get() = ApplicationProvider.getApplicationContext<TdgApplication>()

    /** Opens the password reset link that the member was mailed, as a tap on it would. */
    private fun openMailedLink(user: BackendData.User): Activity {
        // With activity checks on, starting an intent that no activity resolves throws instead of
        // passing unnoticed. A link the app does not handle fails the test.
        shadowOf(app).checkActivities(true)
        val link = "https://recipes.example/recuperar-senha/${user.email}/${PreviousRoutes.resetToken(user)}"
        // Browsable category and this app's package, so the intent resolves only to the app's own
        // link handler, as a tap in a mail would.
        return UserStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName))
    }

    @Test
    fun theMailedLinkSetsANewPasswordAndSignsTheMemberIn() {
        val user = backend.server.data.users.first()
        val screen = openMailedLink(user)

        screen.findViewById<EditText>(R.id.pwdField)!!.setText("new-secret")
        screen.findViewById<EditText>(R.id.confirmPwdField)!!.setText("new-secret")
        UserStart.tap(screen.findViewById<Button>(R.id.recoveryPwdButton)!!)
        UserStart.settle()

        // The backend's user object now carries the typed password.
        assertEquals("new-secret", user.password)
        // Signing in with the new password must succeed on the backend.
        assertNotNull(backend.server.data.checkPassword(user.email, "new-secret"))
        // Next the app opens Home, with the member signed in.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNewPasswordIsKeptAsTyped() {
        val user = backend.server.data.users.first()
        val screen = openMailedLink(user)

        // The sign-in sends the password as typed, so the reset keeps its spaces too.
        screen.findViewById<EditText>(R.id.pwdField)!!.setText(" new-secret ")
        screen.findViewById<EditText>(R.id.confirmPwdField)!!.setText(" new-secret ")
        UserStart.tap(screen.findViewById<Button>(R.id.recoveryPwdButton)!!)
        UserStart.settle()

        // The spaces at both ends are kept, not trimmed.
        assertEquals(" new-secret ", user.password)
    }
}
