/*
 * Drives the app from its home screen into the articles tab's tutorial list and checks it through
 * Compose semantics rather than views. composeNodes gathers every Compose root under a view and
 * flattens its semantics tree. composeTexts reads texts from those nodes and tapText clicks one,
 * idling the main looper so the click's effects are applied before the next check.
 */
package app.videos

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.TestBackend
import app.network.idleUntil
import com.garritia.tdg.R
import com.gardenor.food.article.list.home.ArticleSubListActivity
import com.gardenor.food.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class VideosSubListTest {

    @get:Rule val backend = TestBackend()

    /** The articles tab's video tutorials, "see all": the backend's videos in a list of their own; a tap plays one. */
    @Test
    fun theTutorialsSeeAllListsTheVideosAndATapPlaysOne() {
        val home = UserStart.current()
        UserStart.tap(home.requireViewById(R.id.articles))
        val label = UserStart.app.getString(R.string.article_tab_tutorial)
        // The label may not be composed yet, so the tap is retried through idleUntil until tapText
        // finds it.
        idleUntil { tapText(home.window.decorView, label) }
        val list = UserStart.follow(home)
        assertEquals(ArticleSubListActivity::class.java, list.javaClass)

        val articles = backend.server.data.articles
        val videos = articles.filter { it.isVideo }.map { it.title }.toSet()
        // Only texts equal to some article title count, so headers and other labels on screen do
        // not disturb the set comparison.
        val shown = { composeTexts(list.window.decorView).filter { text -> articles.any { it.title == text } }.toSet() }
        // Equality means every video title is shown and no title of a non-video article is.
        idleUntil { shown() == videos }
        assertEquals(videos, shown())
        assertTrue(composeTexts(list.window.decorView).contains(UserStart.app.getString(R.string.article_tab_tutorial_title)))

        assertTrue(tapText(list.window.decorView, videos.first()))
        // Robolectric records started activities instead of running them; the next one recorded
        // must be the player.
        assertEquals(PlayerActivity::class.java.name, shadowOf(UserStart.app).nextStartedActivity.component?.className)
    }
}

private fun composeNodes(root: View): List<SemanticsNode> =
    UserStart.views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }

/**
 * Walks the tree in pre-order: a node, then each child's subtree in turn.
 */
private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

/** The texts that the Compose content on the screen shows, in order. */
internal fun composeTexts(root: View): List<String> =
    composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the Compose element on the screen that shows [text] (or is described by it) and takes taps; false if none does. */
internal fun tapText(root: View, text: String): Boolean {
    val node = composeNodes(root).firstOrNull { n ->
        SemanticsActions.OnClick in n.config && (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
    } ?: return false
    node.config[SemanticsActions.OnClick].action?.invoke()
    // The click may post work to the main thread; idling runs it so callers see its result.
    shadowOf(Looper.getMainLooper()).idle()
    return true
}
