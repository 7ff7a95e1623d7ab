/*
 * Robolectric tests go from Home's drawer to the account form, fill it in as typed, pick a
 * birthday in the date dialog and send it. signUp does all of this for the e-mail it is given and
 * returns the form. The tests then check the form's state and UserRepository's signed-in member.
 * On success they also check the backend's stored user; for an e-mail already taken, they check
 * the field error. Only the e-mail differs between the two tests, so the outcome depends on
 * whether the backend already holds that address.
 */
package com.garritia.tdg.view.activities.login

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.network.TestBackend
import com.garritia.tdg.R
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.UserStart
import stubs.backend.PreviousRoutes

/** A visitor makes an account, from Home's drawer as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class RegisterActivityTest {

    /**
     * A new backend per test, so the account made by one test does not make its e-mail taken in
     * another.
     */
    @get:Rule val backend = TestBackend(PreviousRoutes)

    /** Home's drawer, its "Log in", then "Create an account"; the form filled in as typed, the birthday picked, and sent. */
    private fun signUp(email: String): Activity {
        val home = UserStart.previous()
        UserStart.tapInDrawer(home, "Log in")
        val choices = UserStart.follow(home)
        UserStart.tap(UserStart.viewWithText(choices.window.decorView, "Create an account")!!)
        val form = UserStart.follow(choices)
        assertEquals(RegisterActivity::class.java, form.javaClass)
        // append types into the field's current text, as keystrokes would.
        form.findViewById<EditText>(R.id.nameField)!!.append("Dora")
        form.findViewById<EditText>(R.id.emailField)!!.append(email)
        form.findViewById<EditText>(R.id.passwordField)!!.append("dora-pass")
        form.findViewById<EditText>(R.id.confirmationPasswordField)!!.append("dora-pass")
        // Tapping the birthday field opens a DatePickerDialog, the latest dialog.
        UserStart.tap(form.findViewById(R.id.birthdayField)!!)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based in the picker, so index 5 is the sixth month. The stored birthday
        // therefore shows month 06.
        picker.updateDate(1990, 5, 29)
        // Confirming the picker writes the date into the form.
        UserStart.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        UserStart.tap(UserStart.viewWithText(form.window.decorView, "Sign up")!!)
        // Lets the sign-up request and its reply run before the checks.
        UserStart.settle()
        return form
    }

    @Test
    fun aVisitorSignsUpAndIsSignedIn() {
        val form = signUp("dora@example.org")

        // On success the form finishes and the visitor is signed in as the new member.
        assertTrue(form.isFinishing)
        assertTrue(UserRepository().isAuthenticated)
        assertEquals("dora@example.org", UserRepository().loggedUser!!.email)
        // The backend keeps the member as the form gave them: the birthday picked, the newsletter left ticked.
        val member = backend.server.data.users.single { it.email == "dora@example.org" }
        assertEquals("1990-06-29", member.birthday)
        // The newsletter box was not touched, so its default tick is kept.
        assertTrue(member.newsletter)
    }

    @Test
    fun aTakenEmailIsShownBesideItsField() {
        // An e-mail the backend already holds.
        val form = signUp("bob@example.org")

        assertFalse(form.isFinishing)
        // The error sits on the e-mail field, and the form stays open.
        assertEquals("This e-mail address is already used", form.findViewById<EditText>(R.id.emailField)!!.error.toString())
        // The button is usable again for another try.
        assertTrue(form.findViewById<View>(R.id.registerButton)!!.isEnabled)
        // No member is signed in after the refused sign-up.
        assertNull(UserRepository().loggedUser)
    }
}
