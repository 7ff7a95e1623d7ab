/*
 * Checks, under Robolectric against the TestBackend, that the comments list screen and the notes
 * list screen each place their scrolling grid below their title bar. Alice is signed in first so
 * both view models load her data, and the test waits until neither is loading. Each screen is then
 * set into a fresh ComponentActivity inside AppTheme, and its unmerged Compose semantics tree is
 * searched for the title node and the grid node, whose bounds are compared.
 */
package app.account.lists

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import accountstore.AccountCommentsStoreFactory
import accountstore.AccountNotesStoreFactory
import app.auth.AuthManager
import app.food.AppTheme
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.garritia.tdg.R
import com.gardenor.food.account.sub_lists.CommentsListViewModel
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountListScreensTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theCommentsAndTheNotesStartBelowTheTopBar() {
        val api = backend.api(context, UserApi::class.java)
        val auth = AuthManager(context, PreferencesAuthStorage(context), api, TestBackend.json)
        // login is a suspend call, so runBlocking signs Alice in before the view models and their
        // stores are built.
        runBlocking { auth.login("alice@example.org", "alice-pass") }
        val comments = CommentsListViewModel(AccountCommentsStoreFactory.create(context, api, auth))
        val notes = NotesListViewModel(AccountNotesStoreFactory.create(context, api, auth))
        // Waits until both lists have finished loading, so each screen draws its grid and not a
        // loading state.
        awaitUntil { !comments.isLoading && !notes.isLoading }

        assertGridBelowTitle(R.string.account_my_comments) { CommentsListScreen(comments, onBack = {}) }
        assertGridBelowTitle(R.string.account_my_rates) { NotesList(notes, onBack = {}, onOpen = {}, onToggleFavorite = {}) }
    }

    private fun assertGridBelowTitle(title: Int, screen: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { screen() } }
        // The composition may not have produced semantics yet, so the test waits until there is at
        // least one node.
        awaitUntil { nodes(activity.window.decorView).isNotEmpty() }
        val nodes = nodes(activity.window.decorView)
        // The title bar is the first node whose text includes the title string; the grid is the
        // first node with a vertical scroll range, and its top must not be above the title's
        // bottom.
        val titleBar = nodes.first { context.getString(title) in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        val grid = nodes.first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        assertTrue("grid ${grid.boundsInRoot} under the title ${titleBar.boundsInRoot}", grid.boundsInRoot.top >= titleBar.boundsInRoot.bottom)
    }

    /**
     * Walks the view hierarchy down to Compose roots and collects all their unmerged semantics
     * nodes; views that are neither give nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
