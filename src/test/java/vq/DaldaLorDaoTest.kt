/*
 * Checks that the DAO writes and reads back three kinds of content in an in-memory database: a
 * channel list with its order, a detailed channel with typed sections and their items, and product
 * pages per key. Each test writes through an insert method and reads through the first value of an
 * observe flow. Order is kept in separate rows keyed by result id, which the test applies itself.
 */
package vq

import app.articles2.DaldaLorDao
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.store.DaldaLorProductsKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaldaLorDaoTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: DaldaLorDao = db.database.productDao()

    @Test
    fun theChannelListReadsBackInItsOrder() = runBlocking {
        dao.insertBrandChannels(ResultPage(listOf(
            DaldaLor(5, "Bakery", icon = Photo(url = "https://img/5.png", width = 40)),
            DaldaLor(3, "Cheese"),
        )))

        val page = dao.observeBrandChannels().first()!!
        // Order rows map each result id to its position, and channels come back without it, so the
        // test sorts them itself. Bakery (id 5) comes first and Cheese (id 3) second, the reverse
        // of sorting by id.
        val order = page.orders.associate { it.resultId to it.order }
        val channels = page.channels.sortedBy { order[it.id] }
        assertEquals(listOf("Bakery", "Cheese"), channels.map { it.title })
        assertEquals(Photo(url = "https://img/5.png", width = 40), channels[0].icon)
        // The test passes no saved time, yet one is read back.
        assertNotNull(channels[0].savedTimestamp)
    }

    @Test
    fun aDetailedChannelReadsBackWithItsSectionsAndTheirItems() = runBlocking {
        val recipe = LightRecipe(70, "Tart", authorId = 9, author = User(9, nickname = "chef"))
        dao.insertDetailedDaldaLor(DetailedDaldaLor(
            id = 1,
            title = "Bakery",
            sections = listOf(
                DaldaLorSection.Highlight(listOf(Document(11, "Guide", "https://doc/11"), recipe)),
                DaldaLorSection.Recipes(21, listOf(DaldaLorRecipeCategory(4, 300, "Cakes"))),
                DaldaLorSection.Products(totalCount = 12, productId = 31),
            ),
        ))

        val channel = dao.observeSections(1).first()!!
        assertEquals("Bakery", channel.channel.title)
        val byType = channel.sections.associateBy { it.section.type }
        // Highlight, Recipes and Products come back as types 1, 2 and 4, as the lookups below
        // show.
        assertEquals(setOf(1, 2, 4), byType.keys)
        val highlight = byType.getValue(1)
        // A highlight's mixed items share one order by their place in the list: the document at 0,
        // the recipe at 1.
        assertEquals(listOf(11L to 0), highlight.documents.map { it.document.id to it.order })
        val highlighted = highlight.recipes.single()
        assertEquals(1, highlighted.ref.order)
        assertEquals("Tart", highlighted.recipe!!.recipe.title)
        // The recipe is read with its author attached, so the nickname comes back.
        assertEquals("chef", highlighted.recipe!!.author!!.nickname)
        assertEquals(listOf(DaldaLorRecipeCategory(4, 300, "Cakes")), byType.getValue(2).recipeCategories.map { it.category })
        // Products(totalCount = 12, productId = 31) is stored as sectionId 31 with total 12.
        assertEquals(31L to 12, byType.getValue(4).section.let { it.sectionId to it.total })

        dao.deleteChannel(1)
        // Once the channel is deleted, the flow's first value is null.
        assertNull(dao.observeSections(1).first())
    }

    @Test
    fun aProductPageReadsBackWithItsProductsInOrder() = runBlocking {
        val key = DaldaLorProductsKey(channelId = 1, sectionId = 31, limit = 20, page = 2)
        dao.insertProductPage(key, ResultPage(listOf(Product("Flour", "https://shop/flour"), Product("Butter"))))

        val page = dao.observePages(2, key.getType(), key.key).first()!!
        val order = page.orders.associate { it.resultId to it.order }
        // Sorting by the order rows gives back Flour before Butter, the order of the list written.
        assertEquals(listOf("Flour", "Butter"), page.products.sortedBy { order[it.id] }.map { it.product!!.title })
        // Only page 2 was written under this type and key, so page 1 reads as null.
        assertNull(dao.observePages(1, key.getType(), key.key).first())
    }
}
