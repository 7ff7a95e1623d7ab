/*
 * Checks comment reporting against the test backend. A signed-in member's report reaches the
 * server. A signed-out user, or a member whose server session was cleared, gets a login request
 * instead, and the comment's report count stays 0. report() builds a fresh view model and collects
 * its result and login events into one list. It then sets the comment id and message, reports, and
 * waits until the first event is recorded.
 */
package com.gardenor.food.recipe.comment

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.RecipeDataStore
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportCommentViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    /**
     * This is a getter, so each read finds comment 302 in the server's current data rather than in
     * a copy taken at setup.
     */
    private val comment get() = backend.server.data.comments.first { it.id == 302L }

    private fun report(): List<String> {
        val viewModel = ReportCommentViewModel(auth, backend.api(context, RecipeDataStore::class.java), SavedStateHandle())
        val events = mutableListOf<String>()
        // Both collectors are launched before reportComment so that neither event is missed; they
        // run as awaitUntil idles the main looper.
        viewModel.viewModelScope.launch { viewModel.resultEvents.collect { events += "reported" } }
        viewModel.viewModelScope.launch { viewModel.authRequiredEvents.collect { events += "login" } }
        viewModel.commentId = 302L
        viewModel.messageState.value = "Not about the recipe"
        viewModel.reportComment()
        awaitUntil { events.isNotEmpty() }
        return events
    }

    @Test
    fun memberReportsAComment() {
        runBlocking { auth.login("bob@example.org", "bob-pass") }
        assertEquals(listOf("reported"), report())
        assertEquals(1, comment.reported)
    }

    @Test
    fun signedOutReportAsksForLoginAndSendsNothing() {
        assertEquals(listOf("login"), report())
        assertEquals(0, comment.reported)
    }

    @Test
    fun memberWhoseSessionEndedIsAskedToLogInAgain() {
        runBlocking { auth.login("bob@example.org", "bob-pass") }
        // Clearing the server's sessions leaves the client signed in locally while the server no
        // longer knows its session.
        backend.server.data.sessions.clear()
        assertEquals(listOf("login"), report())
        assertEquals(0, comment.reported)
    }
}
