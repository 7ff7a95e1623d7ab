/*
 * Checks a brand channel's highlights section as reached from Home. tapOnHome finds the channel's
 * Compose semantics node by its text or content description, scrolls Home's list when it is
 * absent, and invokes its click action. On the opened channel, tapping a highlighted recipe starts
 * an activity whose info extra carries the recipe's id. Once a browser activity is registered for
 * http, tapping the document starts a view intent for the document's address. The nodes and all
 * helpers walk views into Compose roots and flatten their semantics trees.
 */
package com.gardenor.food.daldaLor.highlights

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.TestBackend
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserStart

/** A brand channel opened from Home's brand channels row shows its highlights first. */
@RunWith(RobolectricTestRunner::class)
class HighlightListFragmentTest {

    @get:Rule val backend = TestBackend()

    /** Its recipes and its document: a recipe opens among them, the document opens its address outside the app. */
    @Test
    fun aChannelOpenedFromHomeShowsItsHighlightedRecipesAndDocumentWhichOpen() {
        val home = UserStart.current()
        tapOnHome(home, "Cocoa House")
        val channel = UserStart.follow(home)
        assertTrue(channel is DaldaLorActivity)

        val highlights = channel.findViewById<View>(R.id.highlights_container)!!
        val titles = UserStart.views(highlights).filterIsInstance<TextView>().map { it.text.toString() }
        // The message lists the titles found, so a failure shows what was on screen.
        assertTrue(titles.toString(), "Chocolate cake" in titles && "Chocolate mousse" in titles && "Tempering chocolate" in titles)

        // The text view itself may have no listener, so clickable climbs to the nearest ancestor
        // that has one.
        UserStart.tap(clickable(UserStart.viewWithText(highlights, "Chocolate mousse")!!))
        // The application's shadow records the started intent, which is read here for the recipe's
        // id.
        val opened = shadowOf(channel.application).nextStartedActivity
        assertEquals(105L, opened.getParcelableExtra<ItemInfo<*>>("info")?.id)

        // The device's browser answers web addresses.
        val browser = ComponentName("org.example.browser", "Browser")
        // Registers an activity that accepts ACTION_VIEW for http, so the document's view intent
        // has something to resolve to.
        shadowOf(channel.packageManager).addActivityIfNotPresent(browser)
        shadowOf(channel.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        UserStart.tap(clickable(UserStart.viewWithText(highlights, "Tempering chocolate")!!))
        assertEquals(Uri.parse("http://videos.invalid/videos/tempering"), shadowOf(channel.application).nextStartedActivity.data)
    }

    /**
     * Walks up the parents until one has click listeners; the cast throws if a parent that is not
     * a View is reached first.
     */
    private fun clickable(view: View): View = if (view.hasOnClickListeners()) view else clickable(view.parent as View)

    /** Taps the item that shows [text] on Home's list, scrolling the list down to it as a finger does. */
    private fun tapOnHome(activity: Activity, text: String) {
        val list = UserStart.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // Up to 30 passes. Each looks for a clickable node showing the text and scrolls half a
        // screen only when none is found; after 30 misses the test fails with the text named.
        repeat(30) {
            val node = nodes(activity.window.decorView).firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                        text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
            }
            if (node != null) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
                // Returns right after the click and settling, so no further scroll happens.
                return UserStart.settle()
            }
            list.scrollBy(0, list.height / 2)
            UserStart.settle()
        }
        error("$text is not on the screen")
    }

    /**
     * Compose content is reached through views that implement ViewRootForTest. Other ViewGroups
     * are searched child by child, and any other view contributes nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first: each node comes before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
