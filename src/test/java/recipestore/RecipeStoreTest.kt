/*
 * Checks the store from RecipeStoreFactory through fetchWithMaxAge with a seven-day limit. A first
 * read comes from the backend, and a new store then reads the database. A copy whose saved time is
 * past the limit is fetched again. Each store() call builds a new store over the rule's one
 * database.
 */
package recipestore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.Recipe
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database
    private val week = Duration.ofDays(7)

    private fun store() = RecipeStoreFactory.create(backend.api(context, RecipeDataStore::class.java), database.recipeDao())

    @Test
    fun storedRecipeIsShownWhileYoungEnough() = runBlocking {
        // The last argument, false, is the same in all three calls, so only the saved time changes
        // the outcome.
        val fetched = store().fetchWithMaxAge(101L, week, false)
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        assertEquals("Tomato soup", fetched.value.title)

        // The next launch finds it in the cache.
        val cached = store().fetchWithMaxAge(101L, week, false)
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        assertEquals("Tomato soup", cached.value.title)
        // Five ingredients read from the database show they are kept along with the recipe.
        assertEquals(5, cached.value.ingredients.size)

        // A copy saved eight days ago is too old: the recipe is fetched again.
        database.recipeDao().mergeRecipe(Recipe(101L, "Old soup", savedTimestamp = Instant.now().minus(Duration.ofDays(8))))
        // Eight days exceed the seven-day limit, so the fetcher answers and the backend's title
        // comes back instead of "Old soup".
        val refreshed = store().fetchWithMaxAge(101L, week, false)
        assertEquals(ResponseOrigin.Fetcher, refreshed.origin)
        assertEquals("Tomato soup", refreshed.value.title)
    }
}
