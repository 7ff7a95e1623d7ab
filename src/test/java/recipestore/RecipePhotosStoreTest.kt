/*
 * Checks, under Robolectric, how the photos store from RecipePhotosStoreFactory answers for one
 * key. The first load comes from the test backend. A new store then reads the in-memory database
 * without a request. After the server drops a photo, a forced refresh shows the change. Each
 * store() call builds a new store over the rule's one database, so stores pass data to each other
 * only through that database.
 */
package recipestore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.store.RecipePhotosKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipePhotosStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    private fun store() = RecipePhotosStoreFactory.create(
        backend.api(context, RecipeDataStore::class.java), database.recipeDao(), database.requestDao()
    )

    @Test
    fun pageIsKeptInTheCacheAndRefreshed() = runBlocking {
        val fetched = store().load(RecipePhotosKey(1, 102))
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        // mapNotNull drops items without an id and sorted sets aside the server's order, so only
        // the ids 402 and 403 are checked.
        assertEquals(listOf(402L, 403L), fetched.value.items.mapNotNull { it.id }.sorted())

        // The next launch (an empty memory) reads the page from the cache, without a request.
        val requests = backend.server.requests.size
        val next = store()
        val cached = next.load(RecipePhotosKey(1, 102))
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        assertEquals(fetched.value.items.map { it.url }.toSet(), cached.value.items.map { it.url }.toSet())
        // An unchanged request count is what proves the database, not the backend, answered.
        assertEquals(requests, backend.server.requests.size)

        backend.server.data.photos.removeAll { it.id == 402L }
        // With force set, the same store asks the backend again, so only 403 is left.
        assertEquals(listOf(403L), next.getPage(RecipePhotosKey(1, 102), force = true).items.map { it.id })
        // Whether a fresh store reads the database or fetches, the dropped 402 must not come back.
        assertEquals(listOf(403L), store().getPage(RecipePhotosKey(1, 102)).items.map { it.id })
    }
}
