/*
 * Drives the home screen's account tab under Robolectric against the TestBackend rule: refused and
 * accepted sign-ins, the forgotten-password screen, Facebook sign-in, a sign-up that declines the
 * newsletter, and what a signed-in member can open from the tab. Each test starts from accountTab,
 * and those that need a member go through bobsAccountTab first. Views are filled in and tapped
 * through UserStart, and most taps are followed by UserStart.settle before anything is checked.
 * Compose parts of the tab are reached through their semantics tree with node, which retries while
 * the rows load. Results are read from the screen UserStart.follow returns, from dialogs and
 * toasts, or from the backend's server data.
 */
package account.auth

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.articles.ui.shownTexts
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.network.TestBackend
import app.network.idleUntil
import app.videos.composeTexts
import app.videos.tapText
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.recipe.pager.RecipePagerActivity
import com.gardenor.food.settings.SettingsActivity
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class AccountTabSignInTest {

    /**
     * A fresh fake backend for each test; its server data (users, favorites) is read back to check
     * what the app sent.
     */
    @get:Rule val backend = TestBackend()

    /** Home, from the launcher, on its account tab. */
    private fun accountTab(): Activity {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.account)!!)
        UserStart.settle()
        return home
    }

    @Test
    fun aRefusedSignInIsToldInTheAccountTabAndTheRightPasswordShowsTheAccount() {
        val home = accountTab()
        // Fills both fields, taps login and settles, then returns the latest dialog only if it is
        // still showing, so null means the sign-in left no dialog up.
        fun signIn(email: String, password: String): Dialog? {
            home.findViewById<EditText>(R.id.email)!!.setText(email)
            home.findViewById<EditText>(R.id.password)!!.setText(password)
            UserStart.tap(home.findViewById<View>(R.id.login)!!)
            UserStart.settle()
            return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        }

        // A wrong password and empty fields must both raise the same message; each dialog's
        // positive button (button1) is tapped so it is gone before the next try.
        for ((email, password) in listOf("bob@example.org" to "wrong", "" to "")) {
            val dialog = signIn(email, password)!!
            assertEquals("Wrong email or password", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            UserStart.tap(dialog.findViewById<View>(android.R.id.button1)!!)
        }

        // With the right password no dialog stays up, and the member's name "Bob" must then be
        // among the tab's shown texts.
        assertNull(signIn("bob@example.org", "bob-pass"))
        val texts = shownTexts(home.window.decorView)
        assertTrue(texts.toString(), "Bob" in texts)
    }

    @Test
    fun aForgottenPasswordIsAskedForFromTheAccountTabAndItsScreenCloses() {
        val home = accountTab()
        UserStart.tap(home.findViewById<View>(R.id.forgotten_password)!!)
        // follow gives the screen the tap started; after a successful send it must show the reset
        // toast and be finishing.
        val screen = UserStart.follow(home)
        screen.findViewById<EditText>(R.id.email)!!.setText("bob@example.org")
        UserStart.tap(screen.findViewById<View>(R.id.send)!!)
        UserStart.settle()
        assertEquals("An email to reset your password has been sent", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun logInWithFacebookOpensFacebooksSignIn() {
        val home = accountTab()
        UserStart.tap(home.findViewById<View>(R.id.login_facebook)!!)
        UserStart.settle()
        // Only the intent of the next started activity is peeked, so the check is on its target
        // class and the Facebook screen itself never runs.
        assertEquals(com.facebook.FacebookActivity::class.java.name, shadowOf(UserStart.app).peekNextStartedActivity()?.component?.className)
    }

    @Test
    fun aVisitorWhoSignsUpFromTheAccountTabAndRefusesTheNewsletterGetsNone() {
        val home = accountTab()
        UserStart.tap(home.findViewById<View>(R.id.register)!!)
        val form = UserStart.follow(home)
        form.findViewById<EditText>(R.id.nickname_field)!!.setText("dave")
        form.findViewById<EditText>(R.id.email_field)!!.setText("dave@example.org")
        form.findViewById<EditText>(R.id.password_field)!!.setText("Abcdef1!")
        form.findViewById<EditText>(R.id.password_confirmation_field)!!.setText("Abcdef1!")
        // Both the terms and the minimal-age boxes are ticked; the newsletter refusal has no id
        // used here and is found by its text.
        UserStart.tap(form.findViewById<CheckBox>(R.id.terms)!!)
        UserStart.tap(form.findViewById<CheckBox>(R.id.minimal_age)!!)
        UserStart.tap(UserStart.viewWithText(form.window.decorView, "I do not want to receive the newsletter")!!)
        UserStart.tap(form.findViewById<View>(R.id.register)!!)
        UserStart.settle()
        assertTrue(form.isFinishing)
        // single fails unless the backend holds exactly one user with this email, so the sign-up
        // must create one account and its newsletter flag must be false.
        assertFalse(backend.server.data.users.single { it.email == "dave@example.org" }.newsletter)
    }

    @Test
    fun aMemberOpensARatedRecipeFromTheAccountTab() {
        val home = bobsAccountTab()
        // The card is the node described as "Tomato soup" that also carries a click action;
        // invoking that action stands in for a tap on the Compose card.
        val card = node(home) { "Tomato soup" in descriptions(it) && SemanticsActions.OnClick in it.config }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
        assertEquals(RecipePagerActivity::class.java, UserStart.follow(home).javaClass)
    }

    @Test
    fun aMemberKeepsARatedRecipeWithItsHeartInTheAccountTab() {
        val home = bobsAccountTab()
        val keep = home.getString(R.string.recipe_favorite_off_description)
        // The heart is the node with the favorite-off description whose parent is described as
        // "Tomato soup", which ties it to that recipe's card and not another heart.
        val heart = node(home) { keep in descriptions(it) && "Tomato soup" in descriptions(it.parent!!) }
        heart.config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
        // Member 2's favorites on the server must hold exactly recipe 101 once the heart is
        // clicked.
        assertEquals(setOf(101L), backend.server.data.favorites[2L])
        UserStart.tap(home.findViewById<View>(R.id.favorite)!!)
        // The favorites tab loads its sections asynchronously, so idleUntil waits for "Other" to
        // be shown before it is tapped; the section it opens must then list the recipe.
        idleUntil { UserStart.viewWithText(home.window.decorView, "Other") != null }
        UserStart.tap(UserStart.viewWithText(home.window.decorView, "Other")!!)
        val section = UserStart.follow(home)
        idleUntil { UserStart.viewWithText(section.window.decorView, "Tomato soup") != null }
        assertTrue(UserStart.viewWithText(section.window.decorView, "Tomato soup") != null)
    }

    @Test
    fun theAccountPagesSettingsButtonSaysSoAndOpensTheSettings() {
        // Its art is a placeholder: the button carries its word, which a screen reader reads too.
        val home = bobsAccountTab()
        // The merged tree is searched so the button's text, merged up from its content, sits on
        // the same node as its click action.
        val button = node(home, merged = true) {
            SemanticsActions.OnClick in it.config && it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { text -> text.text == "Settings" }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
        assertEquals(SettingsActivity::class.java, UserStart.follow(home).javaClass)
    }

    @Test
    fun aMembersRecipesAreListedFromTheAccountTabsSeeAll() {
        val home = bobsAccountTab()
        // The node with a ScrollBy action is the page's scrollable container.
        val page = node(home) { SemanticsActions.ScrollBy in it.config }
        // Each pass scrolls 500 pixels further down and tries to tap "My recipes (2)"; idleUntil
        // repeats until tapText reports success, however far down the link sits.
        idleUntil { page.config[SemanticsActions.ScrollBy].action!!(0f, 500f); tapText(home.window.decorView, "My recipes (2)") }
        val list = UserStart.follow(home)
        assertEquals(AccountSubListActivity::class.java, list.javaClass)
        // Both of the member's recipe titles must be shown; the last assert prints the list's
        // texts if they are not.
        fun shown() = composeTexts(list.window.decorView).containsAll(listOf("Mint lemonade", "Avocado toast"))
        idleUntil(::shown)
        assertTrue(composeTexts(list.window.decorView).toString(), shown())
    }

    /** Home's account tab, Bob signed in from it. */
    private fun bobsAccountTab(): Activity {
        val home = accountTab()
        home.findViewById<EditText>(R.id.email)!!.setText("bob@example.org")
        home.findViewById<EditText>(R.id.password)!!.setText("bob-pass")
        UserStart.tap(home.findViewById<View>(R.id.login)!!)
        UserStart.settle()
        return home
    }

    /**
     * Gives an empty list when the node has no content description, so the matchers can test with
     * `in` directly.
     */
    private fun descriptions(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }

    /** The account tab's Compose element that [matches] (in the merged tree if [merged]), once the member's rows have loaded. */
    private fun node(home: Activity, merged: Boolean = false, matches: (SemanticsNode) -> Boolean): SemanticsNode {
        // Flattens a semantics node and all its descendants, depth first, parent before children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // Looks through every Compose root under the window's decor view, in the merged or
        // unmerged tree, and returns the first matching node or null.
        fun find() = UserStart.views(home.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull(matches)
        // Up to 30 tries: while nothing matches, each view is asked for its accessibility node
        // info and the app is settled before the next try; once a match exists the remaining
        // passes do nothing, and find()!! below fails the test if none ever appears.
        repeat(30) {
            if (find() == null) {
                UserStart.views(home.window.decorView).forEach { it.accessibilityNodeProvider?.createAccessibilityNodeInfo(View.NO_ID) }
                UserStart.settle()
            }
        }
        return find()!!
    }
}
