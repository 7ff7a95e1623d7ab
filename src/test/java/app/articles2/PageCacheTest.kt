/*
 * Checks pageDao's storage of a Page: a list of labelled parts, each holding a mixed list of
 * articles, recipes and tags plus its own call-to-action tags. replacePage stores a page under a
 * numeric id, observePage reads it back as a flow, and its first value is compared. A second
 * replacePage under the same id checks that the earlier parts and items are gone. Here the
 * database is a plain field built with Room and closed in an @After method instead of a rule.
 */
package app.articles2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Page
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Tag
import com.gardenor.food.model.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageCacheTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a new in-memory database.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), Database::class.java).withAppConverters().build()
    private val dao = database.pageDao()

    /**
     * Closes the database built for this test after it has run.
     */
    @After
    fun close() = database.close()

    @Test
    fun aPageReadsBackWithItsPartsAndItemsInOrderAndSavingItAgainReplacesThem() = runBlocking {
        assertNull(dao.observePage(5).first())
        val cook = User(8, nickname = "cook")
        // The same tag instance is put into both parts, so one item can appear in several parts.
        val cakes = Tag(1, "cakes", "Cakes", items = listOf(LightRecipe(13, "Pie", authorId = 8)))
        val page = Page(listOf(
            PagePart("Today", listOf(LightArticle(30, "News", authorId = 8, author = cook), LightRecipe(12, "Cake", authorId = 8, author = cook), cakes), cta = listOf(Tag(2, "pies", "Pies"))),
            PagePart("Themes", listOf(cakes)),
        ))
        dao.replacePage(5, page)

        val stored = dao.observePage(5).first()!!
        assertEquals(listOf("Today", "Themes"), stored.parts.map { it.label })
        // The article, recipe and tag read back in the given order, with the tag's id 1 in the
        // item list.
        assertEquals(listOf(30L, 12, 1), stored.parts[0].items.map { it.id })
        // The casts check that each item comes back as its own type and that both carry the joined
        // author.
        assertEquals("cook", (stored.parts[0].items[0] as LightArticle).author?.nickname)
        assertEquals("cook", (stored.parts[0].items[1] as LightRecipe).author?.nickname)
        assertEquals(listOf("Pies"), stored.parts[0].cta.map { it.title })
        // The shared tag is stored again in the second part and is not lost to the first.
        assertEquals(listOf(1L), stored.parts[1].items.map { it.id })

        dao.replacePage(5, Page(listOf(PagePart("Only", listOf(LightRecipe(12, "Cake", authorId = 8))))))
        // After the second replace only part "Only" with recipe 12 remains, so the earlier parts
        // and the tag do not linger.
        assertEquals(listOf("Only" to listOf(12L)), dao.observePage(5).first()!!.parts.map { it.label to it.items.map { item -> item.id } })
    }
}
