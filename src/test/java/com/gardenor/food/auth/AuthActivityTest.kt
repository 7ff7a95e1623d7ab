/*
 * Drives the sign-in screen end to end. The intent is built by the same result contract callers
 * use, with a login argument whose source is a favorite. The test fills the form, taps login, and
 * waits for the activity to finish with RESULT_OK.
 */
package com.gardenor.food.auth

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.auth.LoginArgs
import app.network.TestBackend
import app.network.idleUntil
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.LoginSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aVisitorSentToLogInSignsInThroughTheFormAndTheScreenCloses() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = AuthResultContract().createIntent(context, LoginArgs(LoginSource.FAVORITE))
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        // The fields are used only after the login button is found, so requireViewById is not
        // called on a form that is not there yet.
        idleUntil { activity.findViewById<View>(R.id.login) != null }

        activity.requireViewById<EditText>(R.id.email).setText("alice@example.org")
        activity.requireViewById<EditText>(R.id.password).setText("alice-pass")
        activity.requireViewById<View>(R.id.login).performClick()

        // Finishing is what the test waits for, and the result code is read only after it.
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
