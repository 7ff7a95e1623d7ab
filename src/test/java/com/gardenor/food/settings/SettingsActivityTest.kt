/*
 * Builds the settings screen under Robolectric and checks what its rows show and which screen or
 * intent a tapped row starts. The helpers do the waiting. awaitTexts idles the main looper and
 * scrolls until a text has been seen. row picks the attached child holding that text. awaitStarted
 * polls the shadow activity for the next started intent. Started intents are then passed to
 * Robolectric.buildActivity to check the destination screens, and composeTexts reads the semantics
 * tree where a destination is drawn with Compose instead of views.
 */
package com.gardenor.food.settings

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import com.garritia.tdg.R
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.settings.licenses.OpenSourceLibActivity
import com.gardenor.food.settings.webview.SettingsWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theSettingsShowTheirRowsAndALinkRowOpensItsPageInTheApp() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        val terms = context.getString(R.string.settings_terms)
        // Polling stops once the terms text is seen, so shown holds every text met while scrolling
        // down, not only the rows on screen at the end.
        val shown = awaitTexts(list, terms)
        // An unpaid member is offered premium; the sections follow with their titles.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            context.getString(R.string.settings_premium), context.getString(R.string.settings_account),
            context.getString(R.string.settings_category_contact), context.getString(R.string.menu_plus_rate),
            context.getString(R.string.settings_category_about), terms,
        )))
        assertTrue(context.getString(R.string.settings_premium_unsubscribe) !in shown)

        // No browser here: the terms open in the app's web view, which loads their address.
        row(list, terms).performClick()
        val started = awaitStarted(activity)
        assertEquals(SettingsWebViewActivity::class.java.name, started.component?.className)
        // The web view screen receives the address as a Uri under the "uri" extra, so it is
        // compared with a parsed Uri, not a string.
        assertEquals(Uri.parse(context.getString(R.string.terms_url)), started.extras?.get("uri"))

        val page = Robolectric.buildActivity(SettingsWebViewActivity::class.java, started).setup().get()
        // Idling after setup lets the page's posted load run before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.terms_url), shadowOf(page.requireViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(terms, page.supportActionBar?.title)
    }

    @Test
    fun whereABrowserOpensItALinkRowOpensOutsideTheApp() {
        // Registering an activity with a VIEW filter for http and https lets the package manager
        // resolve web links, which changes how the row opens its link.
        val browser = android.content.ComponentName("org.example.browser", "Browser")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        val terms = context.getString(R.string.settings_terms)
        awaitTexts(list, terms)
        row(list, terms).performClick()
        val started = awaitStarted(activity)
        // An ACTION_VIEW intent carrying the terms address as data, with no component, is what
        // lets the registered browser receive the link.
        assertEquals(android.content.Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(context.getString(R.string.terms_url)), started.data)
    }

    @Test
    fun theLicencesRowOpensTheLibrariesList() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        val licences = context.getString(R.string.settings_licenses)
        awaitTexts(list, licences)
        row(list, licences).performClick()
        val started = awaitStarted(activity)
        assertEquals(OpenSourceLibActivity::class.java.name, started.component?.className)

        // The libraries come from the app's aboutlibraries.json, with their licences.
        val libraries = Robolectric.buildActivity(OpenSourceLibActivity::class.java, started).setup().get()
        // Waiting for one library name first lets the list load before the full set of texts is
        // read once.
        awaitUntil { "OkHttp" in composeTexts(libraries.window.decorView) }
        assertTrue(composeTexts(libraries.window.decorView).containsAll(listOf(licences, "Apache License 2.0")))
    }

    @Test
    fun thePrivacyChoicesRowShowsTheConsentOptionsOverTheSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        val privacy = context.getString(R.string.settings_privacy_choices)
        awaitTexts(list, privacy)
        // Uncaught errors on this thread are collected instead of going to the default handler, so
        // the assertion below can list them in its message.
        val errors = ArrayList<Throwable>()
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            row(list, privacy).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Resetting in finally keeps the handler from carrying over into later tests, even
            // when the click throws.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        // The consent platform's options show over the settings (its stand-in shows none): nothing fails,
        // no screen opens and the settings stay.
        assertEquals(emptyList<Throwable>(), errors)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    /**
     * Walks the view tree and, at a Compose host, switches to its semantics tree, because Compose
     * text is not held in TextViews. Only the Text property of unmerged nodes is read, so each
     * text comes from the node that sets it.
     */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, with the parent before its children; a leaf gives a one-element list.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun awaitTexts(list: RecyclerView, text: String): List<String> {
        // The 15-second limit is wall-clock time. If the text never shows, the loop ends and
        // returns what was seen, and the caller's assertion fails.
        val end = System.currentTimeMillis() + 15_000
        // A LinkedHashSet keeps first-seen order and drops rows seen again after a scroll that
        // overlaps the previous view.
        val shown = LinkedHashSet<String>()
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background work time to post its results to the main looper before
            // the next idle.
            Thread.sleep(20)
            shown += texts(list)
            // The rows run below the window: the list is brought down to see the last ones.
            list.scrollBy(0, list.height / 2)
        } while (text !in shown && System.currentTimeMillis() < end)
        return shown.toList()
    }

    private fun awaitStarted(activity: SettingsActivity): android.content.Intent {
        // Polls for five seconds. nextStartedActivity removes the intent it returns, so a given
        // start is returned only once.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no screen started")
    }

    /**
     * Only children currently attached to the RecyclerView are searched. first throws if none of
     * them holds the text.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /**
     * Collects the text of every TextView under a view, depth-first; a row matches if any of its
     * texts equals the wanted one.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
