/*
 * Checks the recent-recipes history kept by recipeDao. Each save of a LightRecipe through open()
 * adds the recipe to the history, and observeSearchHistory lists the latest ones latest first,
 * keeps at most ten, and includes author and cover.
 */
package app.articles2

import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: RecipeRepository = db.database.recipeDao()

    /**
     * Each recipe has its own author, id 100 plus its id, so recipe 5 belongs to cook5.
     */
    private fun open(id: Long) = runBlocking {
        dao.save(LightRecipe(id, "Recipe $id", authorId = 100 + id, author = User(100 + id, nickname = "cook$id"),
            cover = Photo(url = "https://img/$id.jpg")))
        // History entries are told apart by their millisecond times.
        Thread.sleep(3)
    }

    @Test
    fun theHistoryKeepsTheTenLatestRecipesLatestFirst() = runBlocking {
        (1L..12L).forEach { open(it) }
        // Opening 5 again moves it to the front instead of adding a second entry.
        open(5)

        val history = dao.observeSearchHistory().first()
        // Twelve opens plus a second open of 5 leave 5 first, then 12 down to 6, then 4 and 3.
        // Recipes 1 and 2 fall outside the ten, and 5 is not listed a second time.
        assertEquals(listOf(5L, 12, 11, 10, 9, 8, 7, 6, 4, 3), history.map { it.id })
        assertEquals("cook5", history.first().author?.nickname)
        assertEquals(Photo(url = "https://img/5.jpg"), history.first().cover)
    }
}
