/*
 * Drives the article screen through UserStart and the TestBackend rule, and checks what it shows
 * through Compose semantics and classic TextViews. One test reaches an article from Home's
 * articles tab and checks its texts, its photo's shape, its related articles and the recipe link
 * inside its text. The others open articles by deep link: one follows a link to another article,
 * and one checks that a video article's player gets its media item. The private helpers flatten
 * every Compose root of a window into semantics nodes, so that texts and click actions can be
 * found by their content.
 */
package com.gardenor.food.article.full

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.TestBackend
import app.network.idleUntil
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.RecipeActivity
import com.garritia.tdg.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserStart

/** The article page as a user reaches it: a tap on an article in Home's articles tab. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalComposeUiApi::class)
class ArticleActivityTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun anArticleOpenedFromTheArticlesTabShowsItsDatesPartsWithTheirPhotosAndRelatedArticlesAndItsLinksOpenTheirRecipe() {
        val home = UserStart.current()
        // The tab is a classic view, so it is tapped as a view rather than through semantics.
        UserStart.tap(home.findViewById<View>(R.id.articles)!!)
        UserStart.settle()
        click(home, "Summer drinks")
        // The tap on the article starts a screen from Home; follow returns that screen, which must
        // be the article page.
        val article = UserStart.follow(home)
        assertTrue(article is ArticleActivity)
        UserStart.settle(article)

        val texts = texts(article)
        // The dates line is matched whole, so its wording and date format are part of the check;
        // the author only needs to appear inside some text.
        assertTrue(texts.toString(), "Summer drinks" in texts && "Published on June 1, 2024, updated on June 15, 2024" in texts && texts.any { "Chef Carla" in it })
        // The part's photo, in its own shape (portrait), with its legend.
        val photo = nodes(article.window.decorView).first { "Photo" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(texts.toString(), "Mint lemonade with lots of ice" in texts && photo.size.height > photo.size.width)
        // A part a recipe: its text, with the recipe's link, and its button.
        val part = UserStart.views(article.window.decorView).filterIsInstance<TextView>().first { "Mint lemonade" in it.text.toString() }
        assertTrue(texts.toString(), "See the recipe" in texts)
        assertTrue(texts.toString(), "You may also like" in texts && "How to temper chocolate" in texts)

        // The recipe link is a ClickableSpan inside the TextView's Spanned text; single() requires
        // exactly one link in that part.
        val link = (part.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
        // Calling onClick directly acts as a tap on the span, with the TextView passed as the
        // clicked view.
        link.onClick(part)
        // nextStartedActivity gives the intent the span started without launching the recipe
        // screen.
        val opened = shadowOf(article.application).nextStartedActivity
        assertEquals(RecipeActivity::class.java.name, opened.component?.className)
        // The intent carries the recipe as an ItemInfo extra under "info", and its id must be 104,
        // the linked recipe.
        assertEquals(104L, opened.getParcelableExtra<ItemInfo<*>>("info")?.id)
    }

    @Test
    fun aLinkToAnotherArticleInAnArticlesTextOpensThatArticle() {
        // Opened straight from a deep link, so this test does not depend on Home's lists.
        val article = UserStart.current("samplecookbook://article/203")
        UserStart.settle(article)
        val text = UserStart.views(article.window.decorView).filterIsInstance<TextView>().first { "Sow your own herbs" in it.text.toString() }
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(text)
        val other = UserStart.follow(article)
        // other !== article rules out the link reloading the same screen: a new ArticleActivity
        // must have been started.
        assertTrue("$other", other is ArticleActivity && other !== article)
        UserStart.settle(other)
        // The other article's text is looked up as a view with that text; the failure message
        // lists the Compose texts.
        assertTrue(texts(other).toString(), UserStart.viewWithText(other.window.decorView, "A pot, some soil and sun.") != null)
    }

    @Test
    fun aVideoArticlesPagePlaysItsVideoInItsPlayer() {
        val article = UserStart.current("samplecookbook://article/202")
        // A local function reads the player afresh on each call, so a player made after this line
        // is still found; a missing step anywhere gives null.
        fun player() = article.findViewById<View>(R.id.embed_player_container)?.let(UserStart::views)?.filterIsInstance<StyledPlayerView>()?.firstOrNull()?.player
        // Settling inside the condition keeps driving the screen until the player reports a
        // current media item.
        idleUntil { UserStart.settle(article); player()?.currentMediaItem != null }
        // The played uri must be the video url the backend gives for article 202.
        assertEquals("http://videos.invalid/202.mp4", player()?.currentMediaItem?.localConfiguration?.uri.toString())
    }

    /**
     * A window can hold several Compose roots among classic views, so each ViewRootForTest found
     * is flattened, and its own child views are not searched.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the merged tree, each parent before its children.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Gives every Text entry of every node, so a node with several texts adds each of them.
     */
    private fun texts(activity: Activity): List<String> =
        nodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps the clickable item of the screen that shows [text], as a finger does. */
    private fun click(activity: Activity, text: String) {
        // Takes the first node in tree order that has a click action and shows the text, either as
        // a Text or in its content description; first() fails if there is none.
        val node = nodes(activity.window.decorView).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                (text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                    text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
        // Runs the click action as a tap would; !! fails the test if the action has no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        UserStart.settle()
    }
}
