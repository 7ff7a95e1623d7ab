/*
 * Checks the latest-articles store. A first read fetches from the test backend in the server's
 * order, and a new store over the same in-memory database returns the same ids with a timestamp. A
 * max age below zero makes the saved page too old, so the last read fetches again.
 */
package article

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LastArticlesStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    private fun store() = LastArticlesStoreFactory.create(
        backend.api(context, SearchApi::class.java), database.articleDao(), database.requestDao())

    @Test
    fun latestArticlesComeNewestFirstThenFromTheCacheWhileYoungEnough() = runBlocking {
        val fetched = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        // The ids must come in the order the backend gives; the store may not re-sort them.
        assertEquals(listOf(203L, 205L, 204L, 202L, 201L), fetched.value.map { it.id })

        val cached = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        assertEquals(fetched.value.map { it.id }, cached.value.map { it.id })
        // The cached list must carry a timestamp as well as its items.
        assertNotNull(cached.value.timestamp)

        // A page saved longer ago than the age allowed is fetched again.
        assertEquals(ResponseOrigin.Fetcher, store().fetchWithMaxAge(Unit, Duration.ZERO.minusSeconds(1), false).origin)
    }
}
