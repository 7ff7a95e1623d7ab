/*
 * Checks searchCategoryDao's storage of search categories. saveSearchCategories writes a
 * ResultPage of mixed SearchCategory kinds, observeSearchCategories reads them as a flow, and
 * CategoryListFlow maps that to the list shown. The other tests save twice and compare ids,
 * showing that a category saved again keeps the id it was first given, both with an icon
 * (Desserts) and without one (Quick).
 */
package app.articles2

import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import com.google.common.collect.ImmutableListMultimap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchCategoriesTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: SearchCategoryDao = db.database.searchCategoryDao()

    /**
     * The key categoryIds appears twice, with values 3 then 5, so a multimap is needed to keep
     * both.
     */
    private val desserts = SearchTermsCategory(title = "Desserts", icon = Photo(id = 4, url = "https://img/d.png"),
        terms = ImmutableListMultimap.of("categoryIds", "3", "categoryIds", "5"))
    /**
     * This category has no icon, so the id check below also covers a category without one.
     */
    private val quick = SearchTermsCategory(title = "Quick", terms = ImmutableListMultimap.of("maxTime", "20"))

    @Test
    fun thePageOfCategoriesReadsBackWithItsTermsAndChannelsInOrder() = runBlocking {
        // Different kinds share one page, and the order Desserts, Bakery, Quick must survive.
        dao.saveSearchCategories(ResultPage<SearchCategory>(listOf(desserts, DaldaLor(9, "Bakery"), quick)))

        val page = CategoryListFlow(dao.observeSearchCategories()).first()!!
        assertEquals(listOf("Desserts", "Bakery", "Quick"), page.map { it.title })
        // Both values of the repeated key come back in the order they were given.
        assertEquals(listOf("3", "5"), (page.first() as SearchTermsCategory).terms.get("categoryIds"))
    }

    @Test
    fun savingTheSameCategoryAgainKeepsItsId() = runBlocking {
        dao.saveSearchCategories(ResultPage<SearchCategory>(listOf(desserts, quick)))
        val firstIds = dao.observeSearchCategories().first()!!.categories.associate { it.title to it.id }
        // The second save lists only Desserts, so Quick leaves the page.
        dao.saveSearchCategories(ResultPage<SearchCategory>(listOf(desserts)))

        val page = dao.observeSearchCategories().first()!!
        // Desserts still has the id it got at the first save.
        assertEquals(listOf(firstIds.getValue("Desserts")), page.categories.map { it.id })
    }

    @Test
    fun savingTheSameCategoryWithoutIconAgainKeepsItsId() = runBlocking {
        dao.saveSearchCategories(ResultPage<SearchCategory>(listOf(quick)))
        // single() fails the test if the first save produced more than one category.
        val firstId = dao.observeSearchCategories().first()!!.categories.single().id
        dao.saveSearchCategories(ResultPage<SearchCategory>(listOf(quick)))

        val page = dao.observeSearchCategories().first()!!
        assertEquals(listOf(firstId), page.categories.map { it.id })
    }
}
