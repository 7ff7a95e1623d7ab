package account.auth

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.articles.ui.shownTexts
import app.network.TestBackend
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class AccountTabSignInTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aRefusedSignInIsToldInTheAccountTabAndTheRightPasswordShowsTheAccount() {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.account)!!)
        UserStart.settle()
        fun signIn(email: String, password: String): Dialog? {
            home.findViewById<EditText>(R.id.email)!!.setText(email)
            home.findViewById<EditText>(R.id.password)!!.setText(password)
            UserStart.tap(home.findViewById<View>(R.id.login)!!)
            UserStart.settle()
            return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        }

        for ((email, password) in listOf("bob@example.org" to "wrong", "" to "")) {
            val dialog = signIn(email, password)!!
            assertEquals("Wrong email or password", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            UserStart.tap(dialog.findViewById<View>(android.R.id.button1)!!)
        }

        assertNull(signIn("bob@example.org", "bob-pass"))
        val texts = shownTexts(home.window.decorView)
        assertTrue(texts.toString(), "Bob" in texts)
    }
}
