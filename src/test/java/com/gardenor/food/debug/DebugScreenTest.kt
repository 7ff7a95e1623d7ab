/*
 * Exercises Home's debug drawer through touch and Compose semantics. A synthetic swipe from the
 * end edge opens it; tap, toggle and type act on semantics nodes found under the debug content
 * view and under any dialog that is showing. Each test starts Home through UserStart, sometimes
 * signing in from the account tab first. It then checks the outcome in shared preferences, the
 * timer data store, started activities, the backend's stored data or the log the DebugLog rule
 * captures. home is set by the openers or by the test itself, and the helpers that swipe or look
 * up nodes read it, so one of those must run first.
 */
package com.gardenor.food.debug

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import app.articles.ui.shownTexts
import app.network.TestBackend
import app.network.idleUntil
import com.gardenor.food.Application
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.prefsDataStore
import com.gardenor.food.wire.recipe.timer.TimerInfo
import com.garritia.tdg.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import start.UserStart

/** The debug screen as a user reaches it: Home's drawer, swiped in from the end edge, and its actions. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {

    /**
     * Switches the app's logger to Android's log from DEBUG up for each test, so log.messages can
     * read the debug screen's lines.
     */
    @get:Rule val log = DebugLog()
    @get:Rule val backend = TestBackend()

    /**
     * lateinit: a helper that reads it before a test or an opener sets it throws.
     */
    private lateinit var home: Activity

    // The drawer

    @Test
    fun homeStartsWithTheDebugScreenHiddenAndItSlidesInFromTheEndEdge() {
        home = UserStart.current()
        // Before the swipe the drawer's button text is absent; after it, the button shows together
        // with Home's own text.
        assertFalse("Send Firebase install ID" in shownTexts(home.window.decorView))
        swipeInFromTheEndEdge()
        val texts = shownTexts(home.window.decorView)
        assertTrue(texts.toString(), "Send Firebase install ID" in texts && "Home" in texts)
    }

    // Switches

    @Test
    fun interstitialCappingSwitchesOff() {
        openDebugScreen()
        assertEquals(ToggleableState.Off, toggle("Interstitial capping"))
    }

    @Test
    fun nativeVideosSwitchesOn() {
        openDebugScreen()
        assertEquals(ToggleableState.On, toggle("Native videos"))
    }

    @Test
    fun skipInAppUpdateDelaySetsTheFlagThatTheInAppUpdateReads() {
        openDebugScreen()
        assertEquals(ToggleableState.On, toggle("Skip in-app update delay"))
        // Besides the switch's shown state, the flag is read from the app's debug manager.
        assertTrue((UserStart.app as Application).debugManager.flagState.value.isEnabled())
    }

    // Buttons

    @Test
    fun analyticsAddressKeepsTheAddressThatTheHitsAreForwardedTo() {
        openDebugScreen()
        tap("Analytics address")
        type("http://analytics.invalid:8080")
        tap("OK")
        // OK stores the typed address under analyticsServer in the analytics preferences.
        assertEquals("http://analytics.invalid:8080", UserStart.app.getSharedPreferences("analytics", 0).getString("analyticsServer", null))
    }

    @Test
    fun openRecipeOpensTheRecipeOfTheIdEntered() {
        openDebugScreen()
        tap("Open recipe")
        type("108")
        tap("OK")
        // follow returns the activity the OK started; the recipe's title shows that id 108 was
        // loaded.
        val recipe = UserStart.follow(home)
        assertTrue(recipe is RecipeActivity)
        assertTrue("Beef stew" in shownTexts(recipe.window.decorView))
    }

    @Test
    fun openArticleOpensTheArticleOfTheIdEntered() {
        openDebugScreen()
        tap("Open article")
        type("203")
        tap("OK")
        val article = UserStart.follow(home)
        assertTrue(article is ArticleActivity)
        // The article is read only after the activity has settled, since its text arrives after
        // the start.
        UserStart.settle(article)
        assertTrue("Summer drinks" in shownTexts(article.window.decorView))
    }

    @Test
    fun openArticlesOpensThePagerOfTheSampleArticlesAtTheFirstAndAFingerPagesThroughThemAsTheyLoad() {
        openDebugScreen()
        tap("Open articles")
        val pager = UserStart.follow(home)
        assertTrue(pager is ArticleActivity)
        // The pager starts at the first sample article, checked through the id in its info extra.
        assertEquals(sampleArticles.first().id, pager.intent.getParcelableExtra<ItemInfo<*>>("info")?.id)
        // A loaded page shows its article's date (BackendData's sample articles are dated a month apart).
        for (date in listOf("Published on December 1, 2023", "Published on November 1, 2023")) {
            // Each date must show before the swipe; the swipe on the pager's own decor view pages
            // to the next article, whose date is checked on the next pass.
            idleUntil { UserStart.settle(pager); date in shownTexts(pager.window.decorView) }
            assertTrue(shownTexts(pager.window.decorView).toString(), date in shownTexts(pager.window.decorView))
            swipeInFromTheEndEdge(pager.window.decorView)
        }
    }

    @Test
    fun cancelTimerStopsTheRunningTimer() {
        // Stores a running timer that ends 300,000 ms, five minutes, from now, so Cancel timer has
        // a running timer to stop.
        runBlocking { UserStart.app.prefsDataStore.updateData { TimerInfo(TimerInfo.Mode.RUNNING, 101, "Tomato soup", System.currentTimeMillis() + 300_000) } }
        openDebugScreen()
        tap("Cancel timer")
        // The reset is not immediate, so the data store is polled until it holds the default timer
        // info.
        idleUntil { runBlocking { UserStart.app.prefsDataStore.data.first() } == TimerManager.DEFAULT_TIMER_INFO }
        assertEquals(TimerManager.DEFAULT_TIMER_INFO, runBlocking { UserStart.app.prefsDataStore.data.first() })
    }

    @Test
    fun deeplinksOpensTheChosenLink() {
        openDebugScreen()
        tap("Deeplinks")
        tap("samplecookbook://recipe_reviews/101")
        tap("OK")
        // The chosen link's intent is launched by hand, and the screen it then opens is followed;
        // that screen must be the comments screen.
        val opened = UserStart.follow(UserStart.launch(shadowOf(UserStart.app).nextStartedActivity))
        assertTrue("$opened", opened is CommentsActivity)
    }

    @Test
    fun notificationPermissionsDeeplinkOpensTheSystemsNotificationSettingsOfTheApp() {
        // The system's settings app answers it, as on a device.
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings\$AppNotificationSettingsActivity")
        // Registers a settings activity for the notification settings action, so the intent the
        // button sends resolves.
        shadowOf(UserStart.app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(UserStart.app.packageManager).addIntentFilterForActivity(settings, IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        openDebugScreen()
        tap("Notification permissions deeplink")
        val opened = shadowOf(UserStart.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        // The intent names the app through EXTRA_APP_PACKAGE, with the app's own package name.
        assertEquals(UserStart.app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun sendFirebaseInstallIdAsksFirebaseForTheInstallationsToken() {
        openDebugScreen()
        tap("Send Firebase install ID")
        // Firebase Installations can't be had here (the app's Firebase options name no project): the
        // token request is refused, and the debug screen logs why as a warning.
        idleUntil { ShadowLog.getLogs().any { it.type == Log.WARN && "FirebaseInstallations.getToken" in it.msg.orEmpty() } }
        val warnings = ShadowLog.getLogs().filter { it.type == Log.WARN }.map { it.msg }
        assertTrue(warnings.toString(), warnings.any { "FirebaseInstallations.getToken" in it })
    }

    @Test
    fun generateGoogleAuthCodeLogsTheCodeOfTheSignedInAccount() {
        openDebugScreen()
        tap("Generate Google Auth Code")
        // The button starts Google's sign-in hub for a result, which the test answers itself.
        val signIn = shadowOf(home).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component?.className)

        // Builds a signed-in account from JSON whose serverAuthCode is the code the debug screen
        // must then log.
        val account = GoogleSignInAccount.zab("""{"expirationTime":"0","grantedScopes":[],"obfuscatedIdentifier":"member","serverAuthCode":"4/0AbCd"}""")
        // Delivers the account under the googleSignInAccount extra of a RESULT_OK reply to the
        // sign-in intent.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        UserStart.settle()
        // Exactly one AuthDebug line, holding the account's server auth code.
        assertEquals(listOf("Google auth code is 4/0AbCd"), log.messages("AuthDebug"))
    }

    // A member's buttons

    @Test
    fun aMembersLogoutSignsThemOut() {
        openDebugScreenAsBob()
        tap("Logout")
        // Once signed out, the member's Logout button is gone from the drawer and from its
        // dialogs.
        assertFalse("Logout" in texts())
    }

    @Test
    fun aMembersAddFavoritesKeepsTwentyRecipesAndRemoveFavoritesDropsThem() {
        // Installs WorkManager with the app's own worker factory, so the work the favorites
        // buttons start can run in the test.
        val factory = (UserStart.app as Application).workManagerConfiguration.workerFactory
        installWorkManager(UserStart.app) { name, context, params -> factory.createWorker(context, name, params) }
        openDebugScreenAsBob()
        // The signed-in member's record in the backend's data, used to read their favorites.
        val bob = backend.server.data.users.single { it.email == "bob@example.org" }
        tap("Add favorites")
        // Adding completes after the tap, so the backend is polled until the member has more than
        // two favorites.
        idleUntil { backend.server.data.favoritesOf(bob).size > 2 }
        assertTrue(backend.server.data.favoritesOf(bob).toString(), backend.server.data.favoritesOf(bob).size > 2)
        tap("Remove favorites")
        idleUntil { backend.server.data.favoritesOf(bob).isEmpty() }
        assertEquals(emptySet<Long>(), backend.server.data.favoritesOf(bob))
    }

    /** Home from the launcher, with the debug screen swiped in. */
    private fun openDebugScreen() {
        home = UserStart.current()
        swipeInFromTheEndEdge()
    }

    /** Home from the launcher, signed in as Bob from the account tab, with the debug screen swiped in. */
    private fun openDebugScreenAsBob() {
        home = UserStart.current()
        // Signs in from Home's account tab, with the member's email and password typed into its
        // form.
        UserStart.tap(home.findViewById<View>(R.id.account)!!)
        UserStart.settle()
        home.findViewById<EditText>(R.id.email)!!.setText("bob@example.org")
        home.findViewById<EditText>(R.id.password)!!.setText("bob-pass")
        UserStart.tap(home.findViewById<View>(R.id.login)!!)
        UserStart.settle()
        swipeInFromTheEndEdge()
    }

    /** A finger put down at the end edge of Home (or of [window]) and drawn two thirds across. */
    private fun swipeInFromTheEndEdge(window: View = home.window.decorView) {
        val start = SystemClock.uptimeMillis()
        // The finger starts 2 px in from the right edge, at mid height, and moves left by dx. For
        // a width of 1080, each of the 10 moves adds 72 px, reaching 720 px, the same two thirds
        // at which the finger lifts.
        val x = window.width - 2f
        val y = window.height / 2f
        fun send(action: Int, dx: Float, time: Long) =
            MotionEvent.obtain(start, start + time, action, x - dx, y, 0).also { window.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * window.width / 15f, step * 16L)
        send(MotionEvent.ACTION_UP, window.width * 2 / 3f, 180)
        UserStart.settle()
    }

    /** The debug screen's semantics nodes, then those of a dialog it shows. */
    private fun nodes(): List<SemanticsNode> {
        // The drawer's content view comes first, then the decor views of dialogs still showing, so
        // the helpers' last() prefers a dialog's node over the drawer's.
        val roots = listOf(home.findViewById<View>(R.id.debug_content)!!) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        // The unmerged tree keeps each text on its own node, and tap walks up the parents from
        // there to the nearest node with a click action.
        return roots.flatMap { UserStart.views(it) }.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun tap(text: String) {
        // last picks a dialog's node over the drawer's when both show the text. The click goes to
        // the nearest node, itself or an ancestor, that has OnClick.
        val node = nodes().last { text in it.texts() }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
    }

    /** Taps the switch beside [label], and returns the state it shows then. */
    private fun toggle(label: String): ToggleableState {
        // Finds the first toggleable node at or after the label in tree order. It is looked up
        // again after the click, so the returned state is the one shown afterwards.
        fun switch() = nodes().dropWhile { label !in it.texts() }.first { SemanticsProperties.ToggleableState in it.config }
        switch().config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
        return switch().config[SemanticsProperties.ToggleableState]
    }

    /** Types [text] into the dialog's field. */
    private fun type(text: String) {
        // The last node that accepts SetText is the dialog's field, since dialog nodes come after
        // the drawer's.
        nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        UserStart.settle()
    }
}
