/*
 * Exercises the comments store, which keeps loaded pages of a recipe's comments in memory. A page
 * stays as first loaded until a forced read, a refresh of page 1 drops the other pages, and an
 * unknown recipe surfaces the backend's HTTP error. Comments are added straight to the test
 * server's data, so the backend changes without the store knowing.
 */
package app.store

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.store.CommentsKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recipestore.CommentsStoreFactory
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class PagedStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the store is built on first use inside the test body, when the backend rule is
     * already in effect.
     */
    private val store by lazy { CommentsStoreFactory.create(context, backend.api(context, RecipeDataStore::class.java)) }

    /**
     * Adds a comment as the server's user 2; the !! fails the test at once if that user is
     * missing.
     */
    private fun comment(recipeId: Long, text: String) =
        backend.server.data.run { comment(recipeId, user(2)!!, text, null) }

    @Test
    fun pageIsKeptUntilAForcedLoad() = runBlocking {
        val first = store.load(CommentsKey(1, 101))
        assertEquals(ResponseOrigin.Fetcher, first.origin)
        assertEquals(listOf("A bit too sour for me.", "Lovely and simple."), first.value.items.map { it.text })

        comment(101, "Needs more basil.")
        val kept = store.load(CommentsKey(1, 101))
        // The origin is Cache, not Fetcher: the page kept in memory answers, so the comment added
        // just before is not seen yet.
        assertEquals(ResponseOrigin.Cache, kept.origin)
        assertEquals(first.value, kept.value)
        val forced = store.getPage(CommentsKey(1, 101), force = true)
        // Comments come newest first, so the new comment heads page 1, and the total grows from
        // the two seeded ones to 3.
        assertEquals("Needs more basil.", forced.items.first().text)
        assertEquals(3, forced.totalCount)
    }

    @Test
    fun refreshOfAPageDropsTheOtherPages() = runBlocking {
        repeat(10) { comment(102, "Comment $it") }
        // Eleven comments, ten a page, newest first: page 2 holds the oldest.
        assertEquals(listOf("My children love it."), store.getPage(CommentsKey(2, 102)).items.map { it.text })

        comment(102, "Comment 10")
        // There are now twelve comments: page 1 holds Comment 10 down to Comment 1, which leaves
        // Comment 0 and the seeded comment for page 2.
        store.refresh(CommentsKey(1, 102))
        // Page 2 is read again: it now holds two comments.
        val second = store.getPage(CommentsKey(2, 102)).items
        assertEquals(2, second.size)
        assertEquals("My children love it.", second.last().text)
    }

    @Test
    fun pageOfAnUnknownRecipeFails() = runBlocking {
        try {
            store.getPage(CommentsKey(1, 999))
            // fail throws an AssertionError, which the catch below does not take, so the test
            // fails if no HTTP error was raised.
            fail("read the comments of a recipe that does not exist")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
