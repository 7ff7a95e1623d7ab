package com.garritia.tdg.view.activities.login

import app.network.TestBackend
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garritia.tdg.R
import com.garritia.tdg.data.models.User
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.data.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.UserStart
import stubs.backend.PreviousRoutes

/** Signing in with an e-mail, reached from Home's drawer as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class EnterWithEmailActivityTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    /** Home's drawer, its "Log in", then the login screen's e-mail choice. */
    private fun signInScreen(): Activity {
        val home = UserStart.previous()
        UserStart.tapInDrawer(home, "Log in")
        val choices = UserStart.follow(home)
        UserStart.tap(UserStart.viewWithText(choices.window.decorView, "Log in with e-mail")!!)
        return UserStart.follow(choices)
    }

    /** The sign-in screen with bob's e-mail and password typed into its fields as they open. */
    private fun bobsSignIn(): Activity {
        val screen = signInScreen()
        assertEquals(EnterWithEmailActivity::class.java, screen.javaClass)
        screen.findViewById<EditText>(R.id.emailField)!!.append("bob@example.org")
        screen.findViewById<EditText>(R.id.passwordField)!!.append("bob-pass")
        return screen
    }

    @Test
    fun aMemberSignsInWithTheirEmailAndPassword() {
        val screen = bobsSignIn()
        UserStart.tap(UserStart.viewWithText(screen.window.decorView, "Sign in")!!)
        UserStart.settle()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("bob@example.org", UserRepository().loggedUser!!.email)
        assertTrue(UserRepository().isAuthenticated)
        // The login screen reads the member under "user".
        assertEquals("bob@example.org", (shadowOf(screen).resultIntent.getSerializableExtra("user") as User).email)
    }

    @Test
    fun theSignedInMemberIsKeptWithoutTheirPassword() {
        UserStart.tap(UserStart.viewWithText(bobsSignIn().window.decorView, "Sign in")!!)
        UserStart.settle()

        assertNull(UserRepository().loggedUser!!.password)
    }

    @Test
    fun turningTheScreenWhileSigningInKeepsTheAppRunning() {
        val screen = bobsSignIn()
        UserStart.viewWithText(screen.window.decorView, "Sign in")!!.performClick()
        // Turned before the reply comes: the screen is made anew, and the reply reaches the old one.
        screen.recreate()
        UserStart.settle()

        assertTrue(UserRepository().isAuthenticated)
    }

    /** The sign-in screen's "Forgotten password" link, then the member's e-mail typed into its field and "Send" tapped. */
    private fun askForANewPassword(email: String): Activity {
        val screen = signInScreen()
        UserStart.tap(UserStart.viewWithText(screen.window.decorView, "Forgotten password")!!)
        val forgot = UserStart.follow(screen)
        assertEquals(ForgotPasswordActivity::class.java, forgot.javaClass)
        // The e-mail starts empty, for the member to type, above its button.
        assertEquals("", forgot.findViewById<EditText>(R.id.emailField)!!.text.toString())
        forgot.findViewById<EditText>(R.id.emailField)!!.append(email)
        UserStart.tap(UserStart.viewWithText(forgot.window.decorView, "Send")!!)
        UserStart.settle()
        return forgot
    }

    @Test
    fun aMemberWhoForgotTheirPasswordAsksForANewOne() {
        val forgot = askForANewPassword("bob@example.org")
        assertEquals("An email to reset your password has been sent.", ShadowToast.getTextOfLatestToast())
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun anUnknownEmailStaysOnTheScreenWithAFieldError() {
        val forgot = askForANewPassword("nobody@example.org")
        assertFalse(forgot.isFinishing)
        assertEquals("invalid email address", forgot.findViewById<EditText>(R.id.emailField)!!.error.toString())
        assertTrue(forgot.findViewById<View>(R.id.recoveryButton)!!.isEnabled)
    }
}
