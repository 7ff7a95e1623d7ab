package app.articles.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.TestBackend
import com.garritia.tdg.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class ArticlesTabTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aTapOnArticlesShowsTheNewestArticlesFromTheGraphsViewModelWithTheirAuthors() {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.articles)!!)
        UserStart.settle()

        val texts = shownTexts(home.window.decorView)
        // The latest section opens on the newest article (BackendData: 203, then 205).
        assertTrue(texts.toString(), "Summer drinks" in texts && "Quick weeknight dinners" in texts)
        // The cards of Summer drinks (Home's latest articles, this tab) show its author's (Chef Carla's) avatar.
        assertTrue(backend.server.requests.toString(), "GET /users/3.jpg" in backend.server.requests)
    }
}

/** The texts on the screen, Compose's too (from its semantics, as a test of Compose reads them). */
internal fun shownTexts(view: View): List<String> {
    if (!view.isShown) return emptyList()
    val texts = mutableListOf<String>()
    if (view is TextView) texts += view.text.toString()
    if (view is ViewRootForTest) texts += semanticTexts(view.semanticsOwner.unmergedRootSemanticsNode)
    if (view is ViewGroup) for (i in 0 until view.childCount) texts += shownTexts(view.getChildAt(i))
    return texts
}

private fun semanticTexts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semanticTexts(it) }
