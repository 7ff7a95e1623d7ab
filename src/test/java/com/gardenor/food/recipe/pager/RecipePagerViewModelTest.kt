/*
 * Checks how RecipePagerViewModel builds its list. It reads pages through a RecipeStoreCache that
 * maps SearchKey to a paged search store over the backend. SavedStateHandle carries the opened
 * item's info and a dataKey. Under that dataKey, PendingRecipes may hold an already-loaded list.
 * The first test hands a list over that way. The second hands nothing over, so the view model must
 * fetch again up to the opened page.
 */
package com.gardenor.food.recipe.pager

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.list2.Container
import app.network.SearchApi
import app.network.TestBackend
import app.recipe.paging.RecipeStoreCache
import app.recipe.paging.loadNextPage
import app.search2.SearchStoreLambda
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.store.SearchKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.PendingRecipes
import com.google.common.collect.ImmutableMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recipestore.RecipePagedStores
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RecipePagerViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the store is created on first use inside a test body, which runs inside the backend
     * rule.
     */
    private val search by lazy { RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda()) }
    /**
     * Only SearchKey is mapped; the second map is empty.
     */
    private val cache by lazy { RecipeStoreCache(ImmutableMap.of(SearchKey::class.java, search), ImmutableMap.of<String, Any>()) }
    /**
     * The tests fetch pages directly with this key and also pass it inside the item info, so the
     * expected pages and the view model's pages come from the same query.
     */
    private val key = SearchKey(emptyMap(), 3, 1)

    private fun viewModel(info: ItemInfo.Multiple<*>, dataKey: UUID) =
        RecipePagerViewModel(cache, SavedStateHandle(mapOf("info" to info, "dataKey" to dataKey)))

    @Test
    fun showsTheListHandedOverAndScrollsToTheOpenedRecipe() = runBlocking {
        val first = search.getPage(key).items
        // The opened recipe is first[1], so its index 1 is the scroll target.
        val opened = ItemInfo.Multiple.Paged<AbstractRecipe>(first[1].id, RecipeSource.HOME, key, first, 1)
        // The returned info no longer carries the loaded recipes, as the next check shows; they
        // stay in PendingRecipes under dataKey.
        val (dataKey, data) = PendingRecipes.store(opened)
        assertEquals(emptyList<AbstractRecipe>(), data.loadedData)

        val viewModel = viewModel(data, dataKey)
        // UNDISPATCHED subscribes to scrollToPosition before loadInitialRecipes can emit, so the
        // first value is not missed.
        val scroll = async(start = CoroutineStart.UNDISPATCHED) { viewModel.scrollToPosition.first() }
        viewModel.loadInitialRecipes()

        assertEquals(1, scroll.await())
        val rows = viewModel.visibleData.first()
        // The classic rows hold exactly the handed-over page.
        assertEquals(first, rows.filter { it.type == R.id.el_classic_view_type }.map { it.content })
        // More pages may come: the last row shows the progress.
        assertEquals(R.id.el_progress_view_type, rows.last().type)
        // The list was handed over once.
        assertEquals(null, PendingRecipes.remove(dataKey))
    }

    @Test
    fun withNothingHandedOverReloadsItsPagesThenAddsTheNextOne() = runBlocking {
        val first = search.getPage(key).items
        val second = search.getPage(key.withPageNumber(2) as SearchKey).items
        // Opened at page 2 on second[0], with an empty loaded list.
        val info = ItemInfo.Multiple.Paged<AbstractRecipe>(second[0].id, RecipeSource.HOME, key, emptyList(), 2)

        // A fresh random UUID has no entry in PendingRecipes, so pages 1 and 2 are fetched again.
        val viewModel = viewModel(info, UUID.randomUUID())
        val scroll = async(start = CoroutineStart.UNDISPATCHED) { viewModel.scrollToPosition.first() }
        viewModel.loadInitialRecipes()
        // second[0] comes right after page 1, so its index is first.size; for example, 20 items on
        // page 1 gives scroll 20.
        assertEquals(first.size, scroll.await())
        assertEquals((first + second).map { it.id }, viewModel.recipes.snapshot().map { it.id })

        loadNextPage(viewModel)
        val third = search.getPage(key.withPageNumber(3) as SearchKey).items
        // distinct() on the expectation allows for pages that overlap, while the view model's
        // snapshot holds each id once.
        assertEquals((first + second + third).map { it.id }.distinct(), viewModel.recipes.snapshot().map { it.id })
        assertEquals(3, viewModel.totalPages)
    }
}
