package com.gardenor.food.search.results

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.search2.SearchStoreLambda
import com.gardenor.food.search.SearchParam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recipestore.RecipePagedStores

@RunWith(RobolectricTestRunner::class)
class SearchResultsListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun termAndFilterFindRecipesAndTheNextPageContinues() = runBlocking {
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda())
        val model = SearchResultsListViewModel(store, itemsPerPage = 1)
        model.currentSearch = SearchResultsListViewModel.Search.Query("lemon")
        val categories = SearchParam.CategoryIds(setOf("11", "13"))
        model.filters[categories.paramKey] = categories

        model.loadResults(false)
        assertEquals(listOf(103L), model.items.value.map { it.id })
        assertEquals(true, model.hasMoreData.value)

        model.loadResults(true)
        assertEquals(listOf(103L, 104L), model.items.value.map { it.id })
        assertEquals(2, model.lastLoadedPage.get())
        assertEquals(false, model.hasMoreData.value)
    }
}
