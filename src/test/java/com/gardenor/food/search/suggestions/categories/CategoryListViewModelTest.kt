package com.gardenor.food.search.suggestions.categories

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.network.idleUntil
import app.search2.SearchCategoryStoreFactory
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchTermsCategory
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    @Test
    fun theSuggestionsShowTheServersCategoriesAndATapOpensTheOneTapped() {
        // The app starts Firebase, which a channel tap's analytics event goes to.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        }
        val store = SearchCategoryStoreFactory.createSearchCategoryStore(
            backend.api(context, SearchApi::class.java), database.searchCategoryDao(), database.requestDao())
        val viewModel = CategoryListViewModel(store)
        viewModel.init()
        idleUntil { viewModel.loaded.value }
        assertEquals(listOf("Starters", "Main courses", "Desserts", "Drinks", "Cocoa House", "Green Garden"),
            viewModel.pendingItems.map { it.title })

        val terms = mutableListOf<SearchTermsCategory>()
        val channels = mutableListOf<DaldaLor>()
        viewModel.viewModelScope.launch { viewModel.termsCategoryEvents.collect { terms += it } }
        viewModel.viewModelScope.launch { viewModel.daldaLorEvents.collect { channels += it } }
        viewModel.pendingItems.forEach { CategoryItem(it, viewModel).onClick() }
        idleUntil { terms.size == 4 && channels.size == 2 }
        assertEquals(listOf("Starters", "Main courses", "Desserts", "Drinks"), terms.map { it.title })
        assertEquals(listOf(501L, 502L), channels.map { it.id })
    }
}
