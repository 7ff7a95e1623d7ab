/*
 * Checks the today-recipes store across simulated launches. The first read fetches five recipes
 * from the test backend, and a new store over the same in-memory database reads them back in
 * order. After clear, the next read fetches again.
 */
package app.store

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodayRecipesStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    /**
     * A new store per call stands for a new launch; only the database rule's instance carries data
     * between calls.
     */
    private fun store() = TodayRecipesStoreFactory.create(
        backend.api(context, RecipeDataStore::class.java), database.recipeDao(), database.requestDao())

    @Test
    fun recipesOfTheDayAreKeptUntilCleared() = runBlocking {
        val fetched = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        assertEquals(5, fetched.value.size)

        // The next launch reads them from the cache, in the same order.
        val cached = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        assertEquals(fetched.value.map { it.id }, cached.value.map { it.id })

        // Once cleared, they are fetched again.
        store().clear(Unit)
        assertEquals(ResponseOrigin.Fetcher, store().fetchWithMaxAge(Unit, Duration.ofDays(1), false).origin)
    }
}
