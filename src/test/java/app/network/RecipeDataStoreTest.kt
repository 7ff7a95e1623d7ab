/*
 * Tests RecipeDataStore against the backend. It reads a recipe and its rating totals and expects a
 * 404 for an unknown id. A round trip posts a comment and a rating with a session token and reads
 * them back. The last test also checks that one member's token can't post under another member's
 * id.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.model.Rating
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RecipeDataStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val api by lazy { backend.api(context, RecipeDataStore::class.java) }

    @Test
    fun fetchesARecipe() = runBlocking {
        val recipe = api.fetchRecipe(101)
        assertEquals("Tomato soup", recipe.title)
        assertEquals(5, recipe.ingredients.size)
        assertEquals(4, recipe.steps.size)
        assertEquals(4, recipe.servings)
        // Two members rated it 5 and 3.
        assertEquals(2L, recipe.rateCount)
        // rateTotal is the sum of the ratings (5 + 3 = 8), not their mean.
        assertEquals(8L, recipe.rateTotal)
    }

    @Test
    fun unknownRecipeIsNotFound() = runBlocking {
        try {
            api.fetchRecipe(999)
            fail("found a recipe that does not exist")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }

    @Test
    fun postedCommentAndRatingAreReadBack() = runBlocking {
        val token = backend.server.data.run { newSession(user(2)!!) }
        val posted = api.postComment(103, 2, token, "Even better with garlic.").comment
        assertEquals(103L, posted.recipe.id)
        val comments = api.fetchComments(1, 103)
        // The comment just posted is expected at the head of the list returned.
        assertEquals(posted.id, comments.items.first().id)
        assertEquals("Even better with garlic.", comments.items.first().text)

        // Before any rating is posted, the member's rating reads as Rating.None rather than a zero
        // value. After posting 4, it reads as Rating.Value(4).
        assertEquals(Rating.None, api.fetchRating(105, 2, token))
        api.postRating(105, 2, token, 4)
        assertEquals(Rating.Value(4), api.fetchRating(105, 2, token))

        // Another member's token can't post in Bob's name.
        val alice = backend.server.data.run { newSession(user(1)!!) }
        try {
            api.postComment(103, 2, alice, "Not mine")
            fail("posted in another member's name")
        } catch (e: HttpException) {
            // 403 rather than 401: the token is a valid session, but it belongs to member 1 while
            // the path names member 2.
            assertEquals(403, e.code())
        }
    }
}
