/*
 * Checks the account comments list model against the test backend, first with no member signed in
 * and then after a login. Both models share one store and one AuthManager, so the second load
 * differs only by the session the login stores. Each model is made new and never told to load, so
 * what is checked is the state a model reaches by itself after construction.
 */
package com.gardenor.food.account.sub_lists

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import accountstore.AccountCommentsStoreFactory
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentsListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theMembersCommentsLoadAndASignedOutLoadIsAnError() = runBlocking {
        val api = backend.api(context, UserApi::class.java)
        val auth = AuthManager(context, PreferencesAuthStorage(context), api, TestBackend.json)
        val store = AccountCommentsStoreFactory.create(context, api, auth)

        val signedOut = CommentsListViewModel(store)
        // A signed-out load must end as an error, not stay in loading, and it must leave the list
        // empty.
        awaitUntil { !signedOut.isLoading && signedOut.isError }
        assertTrue(signedOut.commentList.value.isEmpty())

        auth.login("alice@example.org", "alice-pass")
        val model = CommentsListViewModel(store)
        // Waiting for a non-empty list, not only for loading to end, keeps the list from being
        // read before it is filled.
        awaitUntil { !model.isLoading && model.commentList.value.isNotEmpty() }
        // Sorted, so the check does not depend on the order in which the backend returns the
        // comments.
        assertEquals(listOf("Lovely and simple.", "My children love it."), model.commentList.value.map { it.text }.sorted())
        assertFalse(model.isError)
    }
}
