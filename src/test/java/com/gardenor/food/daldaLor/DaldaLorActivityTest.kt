/*
 * Opens a brand channel screen two ways and checks what its sections list: through Home as a user
 * would, and directly with an intent for channel 501. The first test scrolls Home's visible list
 * until a tap on the channel's title succeeds, follows the launched activity, and reads row titles
 * from the highlights and recipes containers. Choosing another category in the category field then
 * changes the recipes shown. The second test polls the products list on the main looper against a
 * wall-clock limit, then compares row titles and the toolbar title.
 */
package com.gardenor.food.daldaLor

import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import app.network.idleUntil
import app.videos.tapText
import com.garritia.tdg.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gardenor.food.daldaLor.DaldaLorActivity.Companion.createIntent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.UserStart
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DaldaLorActivityTest {

    @get:Rule val backend = TestBackend()

    /**
     * A tap on a brand channel in Home's list opens it: its highlights (its recipes and its document) and its recipes by category, the
     * first one chosen; choosing another shows that one's recipes.
     */
    @Test
    fun aChannelOpenedFromHomeShowsItsHighlightsAndItsRecipesOfTheCategoryChosen() {
        val home = UserStart.current()
        // Home's list scrolls down to its brand channels row, as a finger does.
        val list = UserStart.views(home.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // The tap is tried before each scroll, and the counter is only checked when the tap fails.
        // This allows at most 30 half-screen scrolls: the 31st failed tap sees 30 < 30 as false
        // and leaves the loop.
        var scrolls = 0
        while (!tapText(home.window.decorView, "Cocoa House") && scrolls++ < 30) {
            list.scrollBy(0, list.height / 2)
            UserStart.settle()
        }
        val channel = UserStart.follow(home) as DaldaLorActivity
        // Reads the titles of the rows a container's list has laid out. A missing container or
        // list yields an empty list, so it can be polled before the section exists.
        val titles = { container: Int -> channel.findViewById<ViewGroup>(container)?.findViewById<RecyclerView>(R.id.list)?.let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() } }.orEmpty() }
        // Waits until both sections show their full rows: 4 highlights, and 2 recipes for the
        // first category.
        idleUntil { titles(R.id.highlights_container).size == 4 && titles(R.id.recipes_container).size == 2 }

        assertEquals(listOf("Chocolate cake", "Mint lemonade", "Chocolate mousse", "Tempering chocolate"), titles(R.id.highlights_container))
        val category = channel.requireViewById<ViewGroup>(R.id.recipes_container).requireViewById<AutoCompleteTextView>(R.id.category)
        assertEquals("Desserts", category.text.toString())
        assertEquals(listOf("Chocolate cake", "Chocolate mousse"), titles(R.id.recipes_container))

        // Opening the dropdown first gives listSelection a shown popup to act on.
        UserStart.tap(category)
        // The second category is highlighted in the list and chosen, as with the keyboard's enter.
        category.listSelection = 1
        // Lets the popup apply the selection before performCompletion takes the selected item.
        ShadowLooper.idleMainLooper()
        category.performCompletion()
        // The new category's recipes arrive after the choice, so the list is polled until it holds
        // just the one drink.
        idleUntil { titles(R.id.recipes_container) == listOf("Mint lemonade") }
        assertEquals("Drinks", category.text.toString())
        assertEquals(listOf("Mint lemonade"), titles(R.id.recipes_container))
    }

    @Test
    fun theChannelShowsItsTitleAndItsProducts() {
        val intent = ApplicationProvider.getApplicationContext<android.app.Application>().createIntent(DaldaLorInfo.Id(501))
        val activity = Robolectric.buildActivity(DaldaLorActivity::class.java, intent).setup().get()
        val products = { activity.findViewById<ViewGroup>(R.id.products_container)?.findViewById<RecyclerView>(R.id.list) }
        // 15 seconds of wall time at most. Each pass advances the main looper by 100 ms and sleeps
        // 20 ms, so work on other threads can deliver between passes.
        val end = System.currentTimeMillis() + 15_000
        while ((products()?.childCount ?: 0) < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }

        // The channel's title is read from the collapsing toolbar layout.
        assertEquals("Cocoa House", activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)?.title)
        val list = requireNotNull(products())
        assertEquals(
            listOf("Dark chocolate 70%", "Cocoa powder", "Milk chocolate"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text.toString() },
        )
    }
}
