/*
 * Checks that the page store built by `PageStoreFactory` fetches a page from the test backend, and
 * that a later store on the same database reads that page from its source of truth. A missing page
 * must come out as an HTTP 404 error.
 */
package pages

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.PageApi
import app.network.TestBackend
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.get
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.flow.first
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
class PageStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    /**
     * Every call builds a new store over the same in-memory database, so the second store can only
     * see the page through what the first one wrote.
     */
    private fun store() = PageStoreFactory.create(backend.api(context, PageApi::class.java), database.pageDao())

    @Test
    fun pageIsFetchedOnceThenReadFromTheCache() = runBlocking {
        val fetched = store().get(501L)
        assertTrue(fetched.parts.isNotEmpty())
        assertTrue(fetched.parts.all { part -> part.items.all { it is LightRecipe } })

        // A cached request with `refresh = false`. Its first data response must come from the
        // source of truth, not the network.
        val next = store().stream(StoreRequest.cached(501L, refresh = false)).first { it is StoreResponse.Data }
        assertEquals(ResponseOrigin.SourceOfTruth, next.origin)
        assertEquals(fetched.parts.map { it.label }, next.requireData().parts.map { it.label })
        // Labels and item counts are compared part by part in order, since the stored page is a
        // new object, not the fetched one.
        assertEquals(fetched.parts.map { part -> part.items.size }, next.requireData().parts.map { part -> part.items.size })

        try {
            // 599 is expected to be missing on the backend, so `get` must throw an `HttpException`
            // with code 404.
            store().get(599L)
            fail("found a page that does not exist")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
