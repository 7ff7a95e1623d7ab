/*
 * Checks that the search-category store first fetches from the test backend, then serves the same
 * list from its source of truth when read through a new store over the same in-memory database.
 * The backend and database come from JUnit rules, and store() wires a fresh store to both on every
 * call.
 */
package app.search2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchTermsCategory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchCategoryStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    /**
     * Each call builds a new store, so the second read can only be answered by the shared
     * database, not by state held in one store object.
     */
    private fun store() = SearchCategoryStoreFactory.createSearchCategoryStore(
        backend.api(context, SearchApi::class.java), database.searchCategoryDao(), database.requestDao())

    @Test
    fun categoriesAndChannelsComeBackFromTheCacheInTheServersOrder() = runBlocking {
        val fetched = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        assertTrue(fetched.value.first() is SearchTermsCategory)
        assertTrue(fetched.value.last() is DaldaLor)

        val cached = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        // Titles are compared as lists, so the cache must keep the server's order, not just the
        // same set of items.
        assertEquals(fetched.value.map { it.title }, cached.value.map { it.title })
    }
}
