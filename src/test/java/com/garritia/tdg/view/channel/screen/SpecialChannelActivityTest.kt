/*
 * Walks from Home's categories tab to the first channel's screen and checks it against
 * backend.server.data: the channel's name, its recipes with a play mark on exactly those that have
 * video, its articles and one product, and that a highlight opens YouTubeActivity. openChannel
 * does the navigation for both tests, calling StartPrevious.settle after each step so lists are
 * laid out before views are searched. tapRow sends a raw down and up pair to the RecyclerView
 * itself.
 */
package com.garritia.tdg.view.channel.screen

import app.network.TestBackend
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.StartPrevious
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.view.activities.recipe.YouTubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.UserStart
import stubs.backend.PreviousRoutes

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class SpecialChannelActivityTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    /** The first channel's screen, as a user opens it. */
    private fun openChannel(): android.app.Activity {
        val home = UserStart.previous()
        StartPrevious.settle(home)
        // The categories tab, then the channel's row at the end of its list (the channels follow the categories).
        val tabs = home.findViewById<ViewGroup>(R.id.tabs)!!.getChildAt(0) as ViewGroup
        // Index 1 is the second tab; index 0 would leave Home on its first tab.
        UserStart.tap(tabs.getChildAt(1))
        StartPrevious.settle(home)
        val channel = backend.server.data.channels.first()
        val list = home.findViewById<RecyclerView>(R.id.categoryList)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        StartPrevious.settle(home)
        // last picks the bottom-most direct child of the list whose subtree shows the channel's
        // name; parent === list keeps nested views that carry the same text from matching.
        val row = UserStart.views(list).last { it.parent === list && UserStart.viewWithText(it, channel.name) != null }
        // row.left and row.top are relative to the list, so the tap lands on the row's centre in
        // the list's own coordinates, as tapRow expects.
        tapRow(list, row.left + row.width / 2f, row.top + row.height / 2f)

        val screen = UserStart.follow(home)
        StartPrevious.settle(screen)
        assertEquals(SpecialChannelActivity::class.java, screen.javaClass)
        return screen
    }

    @Test
    fun aChannelInTheCategoriesTabOpensItsScreenWithItsSections() {
        val screen = openChannel()
        val channel = backend.server.data.channels.first()
        val root = screen.window.decorView
        assertNotNull(UserStart.viewWithText(root, channel.name))
        // Each section shows its contents from the backend: the channel's recipes, its articles and its products.
        val recipes = backend.server.data.recipes.filter { it.channelId == channel.id }.map { it.title }
        // Walks up from the first recipe title through its ancestors and keeps the nearest
        // RecyclerView, the list that holds the recipes section.
        val recipeList = generateSequence(UserStart.viewWithText(root, recipes.first())!!.parent as View?) { it.parent as? View }
            .filterIsInstance<RecyclerView>().first()
        // Each title seen, with whether its picture shows a video's play mark.
        val seen = recipes.indices.flatMap { i ->
            recipeList.scrollToPosition(i)
            // Each pass scrolls to one index and then reads every title bound at that moment, so
            // titles off screen at one scroll are caught at another; repeats fall away in the sets
            // below.
            StartPrevious.settle(screen)
            // The play mark is taken as child 1 of the first child of the title's parent, and
            // counts only if isShown, which needs it and every ancestor visible.
            recipes.mapNotNull { title -> UserStart.viewWithText(recipeList, title)?.let { title to ((it.parent as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).isShown } }
        }
        assertEquals(recipes.toSet(), seen.map { it.first }.toSet())
        // A mark on a recipe without hasVideo, or a missing mark on one with it, makes the two
        // sets differ.
        assertEquals(backend.server.data.recipes.filter { it.channelId == channel.id && it.hasVideo }.map { it.title }.toSet(), seen.filter { it.second }.map { it.first }.toSet())
        // it.title is also the assertion's message, so a failure names the missing article.
        backend.server.data.articles.filter { it.channelId == channel.id }.forEach { assertNotNull(it.title, UserStart.viewWithText(root, it.title)) }
        assertNotNull(UserStart.viewWithText(root, backend.server.data.products.first { it.channelId == channel.id }.name))
    }

    @Test
    fun aHighlightOfTheChannelPlaysItsVideo() {
        val screen = openChannel()
        val highlights = UserStart.views(screen.findViewById<View>(R.id.highlights)!!).filterIsInstance<RecyclerView>().single()
        // getChildAt(0) is the first laid-out highlight row.
        UserStart.tap(highlights.getChildAt(0))
        val video = UserStart.follow(screen)
        assertEquals(YouTubeActivity::class.java, video.javaClass)
        // The player is cued with the highlight's video, which its placeholder shows.
        StartPrevious.settle(video)
        assertNotNull(UserStart.viewWithText(video.findViewById<View>(R.id.youtube_view)!!, "tempering"))
    }

    /** A finger's tap at (x, y) in the list, which the categories' item-touch listener reads. */
    private fun tapRow(list: RecyclerView, x: Float, y: Float) {
        // The up event comes 50 ms after the down, well inside a tap rather than a long press.
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // settle lets what the tap triggers run before the caller goes on.
        UserStart.settle()
    }
}
