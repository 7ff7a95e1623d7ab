/*
 * Starts the app on HomeActivity and drives Home's list, checking its rows against the backend's
 * data. The list loads asynchronously and RecyclerView binds only the rows on screen, so each test
 * repeats its lookup or scroll inside idleUntil until the row appears. scrollToRow finds a row by
 * its view type, and cards finds tappable cards by their click listeners.
 */
package com.gardenor.food.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import app.network.TestBackend
import app.articles.ui.shownTexts
import app.network.idleUntil
import app.videos.composeTexts
import app.videos.tapText
import com.garritia.tdg.R
import com.gardenor.food.recipe.pager.RecipePagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class HomeRecipesListFragmentTest {

    @get:Rule val backend = TestBackend()

    /** The today row's cards hand their taps to Home's list, which opens the recipe among the row's, by its title. */
    @Test
    fun aTapOnACardOfTheTodayRowOpensItInThePager() {
        val activity = UserStart.current() as HomeActivity
        var card: View? = null
        idleUntil {
            // The safe cast and takeIf give null until the fragment sits in the container with its
            // view created, so the poll keeps trying.
            val list = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeRecipesListFragment)
                ?.takeIf { it.view != null }?.recyclerView
            // Only attached children are searched, so the today row must be bound on screen.
            val row = list?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
                ?.firstOrNull { list.getChildViewHolder(it).itemViewType == R.id.today_list_view_type }
            card = row?.let { cards(it).firstOrNull() }
            card != null
        }
        assertNotNull("no card in the today row", card)
        // The title is whichever backend recipe title appears inside the card; first throws if no
        // title matches.
        val title = backend.server.data.recipes.first { UserStart.viewWithText(card!!, it.title) != null }.title

        UserStart.tap(card!!)
        // follow returns the activity the tap started.
        val recipe = UserStart.follow(activity)

        assertEquals(RecipePagerActivity::class.java, recipe.javaClass)
        // The page opens on the tapped recipe; its title heads the page's list.
        idleUntil {
            // Each poll scrolls every list back to the top, so the title at the head of the page's
            // list gets bound.
            UserStart.views(recipe.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(0) }
            UserStart.viewWithText(recipe.window.decorView, title) != null
        }
        assertNotNull(UserStart.viewWithText(recipe.window.decorView, title))
    }

    /** The last articles row shows the newest articles (BackendData: 203, then 205) once it comes on the screen. */
    @Test
    fun theLastArticlesRowShowsTheNewestArticles() {
        val activity = UserStart.current() as HomeActivity
        val list = activity.findViewById<RecyclerView>(R.id.listHome)!!
        idleUntil {
            // The scroll repeats inside the poll, because before the data arrives the adapter has
            // no such row and scrollToRow does nothing.
            scrollToRow(list, R.id.last_news)
            shownTexts(list).containsAll(listOf("Summer drinks", "Quick weeknight dinners"))
        }
        assertTrue(shownTexts(list).toString(), shownTexts(list).containsAll(listOf("Summer drinks", "Quick weeknight dinners")))
    }

    /** The quick recipes row's title opens its recipes (BackendData: those of at most 20 minutes) as cards with their titles, two a row. */
    @Test
    fun theQuickRecipesRowsTitleOpensItsRecipesAsCardsTwoARow() {
        val activity = UserStart.current()
        val list = activity.findViewById<RecyclerView>(R.id.listHome)!!
        val title = UserStart.app.getString(R.string.homepage_title_quick_recipes)
        idleUntil {
            scrollToRow(list, R.id.filtered_recipes)
            // tapText is the poll's result, so the wait ends once the title has been found and
            // tapped.
            tapText(list, title)
        }
        val recipes = UserStart.follow(activity)
        UserStart.settle(recipes)
        val quick = listOf("Mint lemonade", "Avocado toast", "Chocolate mousse")
        // Keeps only the Compose texts that are backend recipe titles, in the order they appear,
        // and expects the three quick recipes in that order.
        assertEquals(quick, composeTexts(recipes.window.decorView).filter { text -> backend.server.data.recipes.any { it.title == text } })
        // Flattens a semantics tree depth-first, each node before its children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // For each title, finds the first semantics node in any Compose root whose Text holds it
        // and takes that node's bounds in the root.
        val (mint, avocado, mousse) = quick.map { text ->
            UserStart.views(recipes.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
                .first { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }.boundsInRoot
        }
        // Two a row: mint and avocado share a top edge with mint on the left, and mousse starts
        // below mint.
        assertTrue("$mint $avocado $mousse", mint.top == avocado.top && mint.right < avocado.left && mousse.top > mint.bottom)
    }

    /** Scrolls Home's list to its row of [viewType], once the list holds it. */
    private fun scrollToRow(list: RecyclerView, viewType: Int) =
        (0 until list.adapter!!.itemCount).firstOrNull { list.adapter!!.getItemViewType(it) == viewType }?.let(list::scrollToPosition)

    /** The tappable cards of the row's own list. */
    private fun cards(view: View): List<View> = when {
        // A child counts as a card if it has a click listener itself, or else if its
        // R.id.container view has one.
        view is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
            .mapNotNull { c -> if (c.hasOnClickListeners()) c else c.findViewById<View>(R.id.container)?.takeIf { it.hasOnClickListeners() } }
        // Descends through groups until it reaches a RecyclerView, so the row's own nested list is
        // found.
        view is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }
}
