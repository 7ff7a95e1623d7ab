/*
 * Builds a paged search store over the backend's SearchApi and registers it in RecipeStoreCache
 * under SearchKey. It checks that a paged item list loads its pages from that store. A list given
 * as fixed data yields only its own items on page 1 and nothing after that.
 */
package app.recipe.paging

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.search2.SearchStoreLambda
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.SearchKey
import com.gardenor.food.tagging.source.RecipeSource
import com.google.common.collect.ImmutableMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recipestore.RecipePagedStores

@RunWith(RobolectricTestRunner::class)
class RecipeStoreCacheTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pagesOfAListComeFromTheStoreOfItsKey() = runBlocking {
        val search = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda())
        // The map from key class to store lets the cache pick the search store for a SearchKey;
        // the second map is empty here.
        val cache = RecipeStoreCache(ImmutableMap.of(SearchKey::class.java, search), ImmutableMap.of<String, Any>())
        // With no filters, every recipe matches, so there are enough for more than one page.
        val key = SearchKey(emptyMap(), 3, 1)
        val first = search.getPage(key).items
        val paged = ItemInfo.Multiple.Paged<AbstractRecipe>(first[0].id, RecipeSource.HOME, key, first, 1)

        assertEquals(first.map { it.id }, cache.loadPage(paged, 1).map { it.id })
        val second = cache.load(paged, 2)
        // The cache's page 2 must equal what the store gives for the same key with its page number
        // set to 2.
        assertEquals(search.getPage(key.withPageNumber(2) as SearchKey).items.map { it.id }, second.map { it.id })
        // There is no overlap with page 1, so page 2 is not a repeat of the first items.
        assertTrue(second.none { it.id in first.map(LightRecipe::id) })

        // A list handed over whole has no second page.
        val fixed = ItemInfo.Multiple.Fixed.Data<AbstractRecipe>(first[0].id, RecipeSource.HOME, first)
        assertEquals(first, cache.loadPage(fixed, 1))
        assertEquals(emptyList<AbstractRecipe>(), cache.loadPage(fixed, 2))
    }
}
