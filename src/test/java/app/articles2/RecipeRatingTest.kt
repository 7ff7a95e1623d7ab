/*
 * Checks the rating calls on recipeDao: insertRating stores a RecipeRating per recipe id,
 * getRating and observeRatingValue read it back, and clearRatings removes it. The second test
 * calls markTracked before rating again, to show that saveRating keeps the tracked flag of an
 * existing row and returns the row as stored.
 */
package app.articles2

import app.article2.RecipeRating
import com.gardenor.food.db.InMemoryDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeRatingTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: RecipeRepository = db.database.recipeDao()

    @Test
    fun aRatingIsStoredObservedAndCleared() = runBlocking {
        val ratedAt = Instant.ofEpochMilli(1_700_000_000_000)
        dao.insertRating(RecipeRating(7, 4, ratedAt = ratedAt))

        // A rating inserted without a tracked value reads back with tracked false.
        assertEquals(RecipeRating(7, 4, tracked = false, ratedAt = ratedAt), dao.getRating(7))
        // observeRatingValue gives only the number, here 4.
        assertEquals(4, dao.observeRatingValue(7).first())
        dao.clearRatings()
        assertNull(dao.getRating(7))
        assertNull(dao.observeRatingValue(7).first())
    }

    @Test
    fun reratingATrackedRecipeKeepsItTracked() = runBlocking {
        // A first rating of a recipe comes back untracked.
        assertEquals(false, dao.saveRating(RecipeRating(7, 2)).tracked)
        dao.saveRating(RecipeRating(8, 3))
        // Only recipe 7 is marked; recipe 8 stays as the untouched comparison.
        dao.markTracked(longArrayOf(7))

        val saved = dao.saveRating(RecipeRating(7, 5))
        // The new value 5 is saved while tracked stays true from the earlier mark.
        assertEquals(RecipeRating(7, 5, tracked = true), saved)
        assertEquals(saved, dao.getRating(7))
        assertEquals(false, dao.getRating(8)!!.tracked)
    }
}
