package app.articles2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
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

    private fun open(id: Long) = runBlocking {
        dao.save(LightRecipe(id, "Recipe $id", authorId = 100 + id, author = User(100 + id, nickname = "cook$id"),
            cover = Photo(url = "https://img/$id.jpg")))
        // History entries are told apart by their millisecond times.
        Thread.sleep(3)
    }

    @Test
    fun theHistoryKeepsTheTenLatestRecipesLatestFirst() = runBlocking {
        (1L..12L).forEach { open(it) }
        open(5)

        val history = dao.observeSearchHistory().first()
        assertEquals(listOf(5L, 12, 11, 10, 9, 8, 7, 6, 4, 3), history.map { it.id })
        assertEquals("cook5", history.first().author?.nickname)
        assertEquals(Photo(url = "https://img/5.jpg"), history.first().cover)
    }
}
