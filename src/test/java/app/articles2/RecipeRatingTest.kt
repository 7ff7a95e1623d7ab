package app.articles2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.article2.RecipeRating
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeRatingTest {
    private lateinit var database: Database
    private lateinit var dao: RecipeRepository

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        dao = database.recipeDao()
    }

    @After
    fun close() = database.close()

    @Test
    fun aRatingIsStoredObservedAndCleared() = runBlocking {
        val ratedAt = Instant.ofEpochMilli(1_700_000_000_000)
        dao.insertRating(RecipeRating(7, 4, ratedAt = ratedAt))

        assertEquals(RecipeRating(7, 4, tracked = false, ratedAt = ratedAt), dao.getRating(7))
        assertEquals(4, dao.observeRatingValue(7).first())
        dao.clearRatings()
        assertNull(dao.getRating(7))
        assertNull(dao.observeRatingValue(7).first())
    }

    @Test
    fun reratingATrackedRecipeKeepsItTracked() = runBlocking {
        assertEquals(false, dao.saveRating(RecipeRating(7, 2)).tracked)
        dao.saveRating(RecipeRating(8, 3))
        dao.markTracked(longArrayOf(7))

        val saved = dao.saveRating(RecipeRating(7, 5))
        assertEquals(RecipeRating(7, 5, tracked = true), saved)
        assertEquals(saved, dao.getRating(7))
        assertEquals(false, dao.getRating(8)!!.tracked)
    }
}
