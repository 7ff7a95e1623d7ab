/*
 * Checks that saving a tag through the tag DAO into an in-memory Room database writes the tag row,
 * one ordering row per item and one cross-reference row per recipe or article, and that saving the
 * same tag again replaces them. Assertions read the tables back with raw SQL and compare plain
 * lists of strings. Each test instance builds its own database and closes it after the test.
 */
package app.articles2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Tag
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagCacheTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), Database::class.java).withAppConverters().build()

    @After
    fun close() = database.close()

    /**
     * Runs sql and turns each row into its columns' string values joined by ", ", so a row (1,
     * cakes) becomes "1, cakes". generateSequence stops at the first null, which comes once
     * moveToNext returns false, and use closes the cursor.
     */
    private fun rows(sql: String) = database.query(sql, null).use { cursor ->
        generateSequence { if (cursor.moveToNext()) List(cursor.columnCount) { cursor.getString(it) }.joinToString() else null }.toList()
    }

    @Test
    fun aTagIsStoredWithItsItemsInOrderAndSavingItAgainReplacesThem() = runBlocking {
        val items = listOf(LightRecipe(12, "Cake", authorId = 8), LightArticle(30, "Cakes", authorId = 8), LightRecipe(13, "Pie", authorId = 8))
        database.tagDao().saveTags(listOf(Tag(1, "cakes", "Cakes", cover = Photo(4, "https://img/4"), items = items)))

        assertEquals(listOf("1, cakes, Cakes, https://img/4"), rows("SELECT id, slug, title, coverurl FROM Tag"))
        // The order column is the item's index in the saved list (Cake 0, Cakes 1, Pie 2), and
        // type tells recipes from articles.
        assertEquals(listOf("12, 0, RECIPE", "30, 1, ARTICLE", "13, 2, RECIPE"), rows("SELECT itemId, `order`, type FROM TagContentOrder ORDER BY `order`"))
        // The join only matches if the light recipes themselves were stored too, not just their
        // cross-references.
        assertEquals(listOf("12", "13"), rows("SELECT recipeId FROM TagRecipeCrossRef JOIN LightRecipe ON recipeId = id ORDER BY recipeId"))
        assertEquals(listOf("30"), rows("SELECT articleId FROM TagArticleCrossRef JOIN LightArticle ON articleId = id"))

        // This save passes no items, so the old ordering and cross-reference rows have to be
        // removed, not kept beside the new tag row.
        database.tagDao().saveTags(listOf(Tag(1, "cakes", "All cakes")))
        assertEquals(listOf("All cakes"), rows("SELECT title FROM Tag"))
        // Joining the three reads into one list asserts that all three tables are empty at once.
        assertEquals(emptyList<String>(), rows("SELECT * FROM TagContentOrder") + rows("SELECT * FROM TagRecipeCrossRef") + rows("SELECT * FROM TagArticleCrossRef"))
    }
}
