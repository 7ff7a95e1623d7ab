/*
 * Reaches the all-articles list from Home, scrolls its Compose grid to the end, then checks the
 * loaded ids and that paging has stopped. Home's rows are a RecyclerView, so the last-articles row
 * is scrolled into view before its title is tapped. The grid is then driven through its ScrollBy
 * semantics action, and the screen's ArticleListViewModel is read through ViewModelProvider.
 */
package com.gardenor.food.article.list.all

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.TestBackend
import app.network.idleUntil
import app.videos.composeTexts
import app.videos.tapText
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** The list of all the articles as a user reaches it: the title of Home's last articles row. */
@RunWith(RobolectricTestRunner::class)
class ArticleListActivityTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun scrolledToItsEndTheListShowsEachArticleOnce() {
        val home = UserStart.current()
        val rows = home.findViewById<RecyclerView>(R.id.listHome)!!
        val title = UserStart.app.getString(R.string.home_section_title_last_articles)
        // Each round scrolls to the row whose view type is last_news, if there is one yet, and
        // tries to tap the section title; it repeats until the tap succeeds, since Home's rows
        // arrive from the backend.
        idleUntil {
            (0 until rows.adapter!!.itemCount).firstOrNull { rows.adapter!!.getItemViewType(it) == R.id.last_news }?.let(rows::scrollToPosition)
            tapText(rows, title)
        }
        val list = UserStart.follow(home)
        // Settles inside the wait until the first article's title shows, so the first page has
        // loaded.
        idleUntil { UserStart.settle(list); "Summer drinks" in composeTexts(list.window.decorView) }

        // A finger scrolls the grid to its end, which asks for the next page.
        repeat(3) {
            // Scrolling down by 100000 pixels goes past any end, so each of the three rounds
            // reaches the bottom and may ask for one more page.
            grid(list).config[SemanticsActions.ScrollBy].action!!(0f, 100_000f)
            UserStart.settle(list)
        }
        // Gets the model the activity already holds, the one the screen uses, rather than making a
        // new one.
        val model = ViewModelProvider(list as ComponentActivity)[ArticleListViewModel::class.java]
        assertTrue(composeTexts(list.window.decorView).toString(), "Five soups for winter" in composeTexts(list.window.decorView))
        // Newest first, each id once: 203, 205, 204, 202, 201.
        assertEquals(listOf(203L, 205L, 204L, 202L, 201L), model.dataFlow.value.map { it.id })
        // The page after the last one came back empty.
        assertFalse(model.canLoadMore)
    }

    /**
     * The grid is the first node offering both ScrollBy and ScrollToIndex, which sets it apart
     * from nodes that only scroll.
     */
    private fun grid(list: android.app.Activity): SemanticsNode =
        UserStart.views(list.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .first { SemanticsActions.ScrollBy in it.config && SemanticsActions.ScrollToIndex in it.config }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
