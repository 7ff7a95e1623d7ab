/*
 * Checks that the paged search store from RecipePagedStores, over the test backend's search API,
 * filters by several category ids at once, and by a text term together with them.
 */
package recipestore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.search2.SearchStoreLambda
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun searchesByTermAndSeveralValuesOfAFilter() = runBlocking {
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda())
        val categories = SearchParam.CategoryIds(setOf("10", "13"))
        // Each filter goes into the key's map under its own paramKey.
        val byCategories = store.getPage(SearchKey(mapOf(categories.paramKey to categories), 10, 1))
        // Compared as a set, so the server's order does not matter.
        assertEquals(setOf(101L, 104L, 107L), byCategories.items.map { it.id }.toSet())

        val term = SearchParam.Query("lemon")
        val page = store.getPage(SearchKey(mapOf(term.paramKey to term, categories.paramKey to categories), 10, 1))
        // Adding the term narrows the same categories down to 104, one of the three found above.
        assertEquals(listOf(104L), page.items.map { it.id })
    }
}
