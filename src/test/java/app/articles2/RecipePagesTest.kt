/*
 * Checks how recipeDao stores and reads listed recipe pages under
 * FixedDataRequestKey("todayRecipes"). savePage writes a page, and pages(pageNumber, type, limit)
 * reads it back as a flow. The result keeps the saved order, is cut to the limit, and carries the
 * total count and the authors. Saving again under the same key replaces the listed recipes.
 */
package app.articles2

import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultReceitasDoDiaPage
import com.gardenor.food.model.User
import com.gardenor.food.store.FixedDataRequestKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipePagesTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: RecipeRepository = db.database.recipeDao()
    private val today = FixedDataRequestKey("todayRecipes")

    private fun recipe(id: Long) = LightRecipe(id, "Recipe $id", authorId = 1, author = User(1, nickname = "chef"))

    @Test
    fun thePageOfTheDayReadsBackInOrderUpToItsSize() = runBlocking {
        // totalCount 9 is larger than the three items, so the count read back is the stored one
        // and is not counted from the items.
        dao.savePage(today, ResultReceitasDoDiaPage(listOf(recipe(30), recipe(10), recipe(20)), totalCount = 9))

        val page = dao.pages(0, "todayRecipes", 20).first()!!
        assertEquals(listOf(30L, 10, 20), page.items.map { it.id })
        assertEquals(9, page.totalCount)
        assertEquals("chef", page.items[1].author?.nickname)
        // Limit 2 keeps the first two in saved order, 30 and 10.
        assertEquals(listOf(30L, 10), dao.pages(0, "todayRecipes", 2).first()!!.items.map { it.id })
        // Only page 0 was saved, so page 1 emits null.
        assertNull(dao.pages(1, "todayRecipes", 20).first())
    }

    @Test
    fun savingThePageAgainReplacesItsRecipes() = runBlocking {
        dao.savePage(today, ResultPage(listOf(recipe(30), recipe(10), recipe(20))))
        // The second save lists 40 then 30, so 10 and 20 leave the page and 30 moves to second
        // place.
        dao.savePage(today, ResultPage(listOf(recipe(40), recipe(30))))

        assertEquals(listOf(40L, 30), dao.pages(0, "todayRecipes", 20).first()!!.items.map { it.id })
    }
}
