/*
 * Robolectric tests open Home on a 411 by 891 dp screen and check what it shows against the data
 * served by the backend rule. Expected titles, category names and brand recipes are read from
 * backend.server.data instead of being written out, so the checks keep up when that data changes.
 * Each test starts Home with UserStart.previous() and lets queued work run before it reads views.
 * Only the highlights test changes a reply, and only before Home starts. The rating test instead
 * seeds shared preferences before Home is created.
 */
package com.garritia.tdg.view.activities.home

import app.network.TestBackend
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.StartPrevious
import com.garritia.tdg.TdgApplication
import kotlinx.serialization.json.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.UserStart
import stubs.backend.PreviousRoutes
import stubs.backend.Reply

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class HomeActivityTest {

    /**
     * A fresh backend rule per test, so a reply changed by one test does not reach the next.
     */
    @get:Rule val backend = TestBackend(PreviousRoutes)


    @Test
    fun firstTabListsTheNewestRecipesFromTheBackend() {
        val activity = UserStart.previous()
        StartPrevious.settle(activity)

        val list = activity.findViewById<RecyclerView>(R.id.listHome)!!
        val data = backend.server.data
        // Newest first, the order the first tab is expected to follow: newest[0] goes to position
        // 0 and newest[1] to position 2.
        val newest = data.recipes.sortedByDescending { it.publishedAt }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(newest[0].title, first.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(data.categories.first { it.id == newest[0].categoryId }.name,
            first.findViewById<TextView>(R.id.category)!!.text.toString())
        // The second highlight follows the banner slot that HomePresentation puts after the first.
        val second = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(newest[1].title, second.findViewById<TextView>(R.id.title)!!.text.toString())
        // Further down, a brand's campaign heads its recipes, and its logo under the header opens them.
        val channel = data.channels.first()
        // Each position is scrolled into view before it is read, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. first
        // throws if no row carries the campaign heading, which fails the test.
        val header = (0 until list.adapter!!.itemCount).first { position ->
            list.scrollToPosition(position)
            UserStart.settle()
            list.findViewHolderForAdapterPosition(position)?.itemView?.let { UserStart.viewWithText(it, "Recipes from ${channel.name}") } != null
        }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(header, 0)
        UserStart.settle()
        val own = data.recipes.filter { it.channelId == channel.id }.map { it.title }
        // Rows start two below the heading because the logo row sits between them. With three
        // recipes of the brand, positions header + 2 to header + 4 are compared, in the backend's
        // order.
        assertEquals(own, (header + 2 until header + 2 + own.size).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title)!!.text.toString() })
        // The tap goes to the first view in the logo row that has a click listener, not to the row
        // itself.
        UserStart.tap(UserStart.views(list.findViewHolderForAdapterPosition(header + 1)!!.itemView).first { it.hasOnClickListeners() })
        val campaign = UserStart.follow(activity)
        StartPrevious.settle(campaign)
        // Each title is also the assertion's message, so a failure names the recipe the campaign
        // screen lacks.
        own.forEach { assertNotNull(it, UserStart.viewWithText(campaign.window.decorView, it)) }
    }

    @Test
    fun homeWithoutHighlightsStillListsTheMoreHighlights() {
        // Only the first request for the highlights is answered with an empty JSON array, before
        // Home is started.
        backend.answerFirst("/api/highlights/1.json", Reply.json(JsonArray(emptyList())))
        val activity = UserStart.previous()
        StartPrevious.settle(activity)

        // The fifth-newest recipe, which the list must still show with no highlights served.
        val more = backend.server.data.recipes.sortedByDescending { it.publishedAt }[4]
        assertNotNull(UserStart.viewWithText(activity.findViewById<RecyclerView>(R.id.listHome)!!, more.title))
    }

    @Test
    fun threeDaysOnHomeAsksForARatingThatCanWait() {
        val prefs = UserStart.app.getSharedPreferences("AppRate", 0)
        // Four days back, past the three days the test name speaks of. commit() writes
        // synchronously, so the value is stored before Home is created and reads it.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L).commit()
        val home = UserStart.previous()
        // No settle is needed, because the prompt is expected to be showing as soon as Home is up.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        UserStart.tap(UserStart.viewWithText(dialog.window!!.decorView, "Not now")!!)
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("remindmelater", false))
        // The tap is expected to start no other screen, so the screen that follow returns is Home
        // itself.
        assertEquals(home, UserStart.follow(home))
    }
}
