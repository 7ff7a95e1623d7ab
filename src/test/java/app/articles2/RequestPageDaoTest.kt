/*
 * Tests RequestPageDao on the RequestPage and RequestPageOrder tables. The save helper writes a
 * page row and one order row per item, and raw SQL reads both back. The first test checks the
 * stored columns and the filters blob decoded with FiltersConverter. The second shows that
 * deleteOlderThan removes only pages of the named type saved strictly before the cutoff, together
 * with their order rows. The third shows that savePage with a key removes only the page stored for
 * that key.
 */
package app.articles2

import app.data.FiltersConverter
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.store.TopRecipesKey
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.eclipse.collections.api.factory.primitive.ObjectLongMaps
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wq.RequestPage
import wq.RequestPageOrder

@RunWith(RobolectricTestRunner::class)
class RequestPageDaoTest {
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database
    private val dao: RequestPageDao = database.requestDao()

    /**
     * The page row goes in first, then one order row per item that refers to page.pageId, with the
     * list index as its order: [30, 10, 20] become orders 0, 1, 2.
     */
    private fun save(page: RequestPage, items: List<Long>) = runBlocking {
        dao.insertRequestPage(page)
        dao.insertPageOrders(ArrayList(items.mapIndexed { index, id -> RequestPageOrder(page.pageId, id, index, "recipe") }))
    }

    /**
     * Items are read by their order column, so the result reflects stored positions, not insertion
     * order.
     */
    private fun itemsOf(pageId: String): List<Long> =
        database.query("SELECT resultId FROM RequestPageOrder WHERE requestPageId = ? ORDER BY `order`", arrayOf(pageId)).use {
            // The sequence ends at the first null, which comes when the cursor has no next row.
            generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
        }

    /**
     * Ids are sorted, so tests can compare them regardless of insertion order.
     */
    private fun pageIds(): List<String> =
        database.query("SELECT id FROM RequestPage ORDER BY id", null).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

    @Test
    fun aSavedPageReadsBackWithItsItemsInOrderAndItsFilters() {
        val key = TopRecipesKey(LocalDate.of(2024, 5, 1), 2)
        val filters = mapOf(
            "diet" to FilterDetails(FilterOptions.Count(ObjectLongMaps.mutable.of<String>().apply { put("vegan", 3) }), 3),
            "hasVideo" to FilterDetails(FilterOptions.Other, 7),
        )
        // 40 is the page's totalCount, read back below.
        val page = RequestPage(key, 40, filters)
        save(page, listOf(30L, 10L, 20L))

        assertEquals(listOf(30L, 10L, 20L), itemsOf(page.pageId))
        database.query("SELECT type, `key`, pageNumber, totalCount, filters FROM RequestPage", null).use {
            it.moveToFirst()
            assertEquals("topRecipes", it.getString(0))
            assertEquals("2024-05-01/10", it.getString(1))
            assertEquals(2, it.getInt(2))
            assertEquals(40, it.getInt(3))
            val stored = FiltersConverter.toFilters(it.getBlob(4))!!
            assertEquals(7L, stored.getValue("hasVideo").count)
            assertEquals(FilterOptions.Other, stored.getValue("hasVideo").options)
            // The vegan count 3 survives inside the Count options after the round trip through the
            // blob.
            assertEquals(3L, (stored.getValue("diet").options as FilterOptions.Count).counts.get("vegan"))
        }
    }

    @Test
    fun purgingDropsOnlyTheOlderPagesOfThatTypeWithTheirItems() {
        val cutoff = Instant.ofEpochMilli(1_000_000)
        val old = RequestPage(RelatedRecipesKey(1, 5), savedTimestamp = cutoff.minusMillis(1))
        // A page saved exactly at the cutoff is kept, so only pages strictly older are deleted.
        val atCutoff = RequestPage(RelatedRecipesKey(2, 5), savedTimestamp = cutoff)
        // This page is older than the cutoff but of another type, so the purge of "relatedRecipes"
        // keeps it.
        val otherType = RequestPage(TopRecipesKey(LocalDate.of(2024, 5, 1), 1), savedTimestamp = cutoff.minusMillis(1))
        save(old, listOf(1L, 2L))
        save(atCutoff, listOf(3L))
        save(otherType, listOf(4L))

        runBlocking { dao.deleteOlderThan("relatedRecipes", cutoff) }

        // Sorted to match pageIds, which orders by id.
        assertEquals(listOf(atCutoff.pageId, otherType.pageId).sorted(), pageIds())
        // The deleted page's order rows are gone too.
        assertEquals(emptyList<Long>(), itemsOf(old.pageId))
        assertEquals(listOf(3L), itemsOf(atCutoff.pageId))
    }

    @Test
    fun savingAPageAgainRemovesOnlyItsStoredCopy() {
        val first = RequestPage(RelatedRecipesKey(1, 5))
        val second = RequestPage(RelatedRecipesKey(2, 5))
        save(first, listOf(1L))
        save(second, listOf(2L))

        // Saving key (1, 5) removes the earlier copy of that page and its items, while the page
        // for key (2, 5) stays.
        runBlocking { dao.savePage(RelatedRecipesKey(1, 5)) }

        assertEquals(listOf(second.pageId), pageIds())
        assertEquals(emptyList<Long>(), itemsOf(first.pageId))
    }
}
