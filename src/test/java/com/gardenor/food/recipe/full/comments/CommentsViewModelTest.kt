/*
 * Exercises CommentsViewModel against TestBackend's server data. model() puts the recipe into
 * SavedStateHandle under "info", wires a comments store over the backend API, and calls init() to
 * start the first page load. idle() polls loadingFlow until that load settles. The tests check
 * page order, ratings, a refresh after a new comment, and the error state for a recipe the server
 * lacks.
 */
package com.gardenor.food.recipe.full.comments

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.model.LightRecipe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper
import recipestore.CommentsStoreFactory

@RunWith(RobolectricTestRunner::class)
class CommentsViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * init() must run before idling, since it starts the first page load.
     */
    private fun model(recipeId: Long) = CommentsViewModel(
        context,
        SavedStateHandle(mapOf("info" to LightRecipe(recipeId, "Recipe $recipeId"))),
        AdManagerBannerLoader(context),
        testAdManager(context),
        PremiumAdHelper(testPremiumManager(context)),
        CommentsStoreFactory.create(context, backend.api(context, RecipeDataStore::class.java)),
    ).apply { init() }

    /**
     * Posts as user 2 with rating 4 straight into the server's data; the !! fails fast if that
     * user is absent.
     */
    private fun comment(recipeId: Long, text: String) =
        backend.server.data.run { comment(recipeId, user(2)!!, text, 4) }

    /** Runs the main looper until the page being loaded has come in from the backend. */
    private fun idle(model: CommentsViewModel) {
        // The 10-second deadline keeps a load that never ends from hanging the test. The sleep
        // gives the backend's work off the main thread time to progress.
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (model.loadingFlow.value && System.currentTimeMillis() < end)
        // One last idle delivers results posted just as loadingFlow turned false.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(model: CommentsViewModel) = model.dataFlow.value.map { it.text }

    @Test
    fun theCommentsOfTheRecipeLoadPageByPageAndARefreshShowsTheOnesPostedSince() {
        // Ten new comments join the one recipe 102 already holds on the server.
        repeat(10) { comment(102, "Comment $it") }
        val model = model(102)
        idle(model)
        // Eleven comments, ten a page: the oldest comes with the second page.
        assertEquals((0..9).map { "Comment $it" }.toSet(), texts(model).toSet())
        // A member has one rating per recipe: the last comment holds it.
        assertEquals(4, model.dataFlow.value.first { it.text == "Comment 9" }.rating)

        // The second page holds the remaining oldest comment, appended at the end.
        model.loadMore()
        idle(model)
        assertEquals(11, texts(model).size)
        assertEquals("My children love it.", texts(model).last())

        // Recipe 101 already holds two comments on the server, listed newest first.
        val other = model(101)
        idle(other)
        assertEquals(listOf("A bit too sour for me.", "Lovely and simple."), texts(other))
        comment(101, "Needs more basil.")
        // The reload fetches from the first page again. The new comment lands on top, and the
        // older two are not duplicated.
        other.reloadItems()
        idle(other)
        assertEquals(listOf("Needs more basil.", "A bit too sour for me.", "Lovely and simple."), texts(other))
    }

    @Test
    fun theCommentsOfAnUnknownRecipeEndInAnError() {
        // Recipe 999 is not in the server data, so nothing loads and errorFlow ends non-null.
        val model = model(999)
        idle(model)
        assertEquals(emptyList<String>(), texts(model))
        assertEquals(true, model.errorFlow.value != null)
    }
}
