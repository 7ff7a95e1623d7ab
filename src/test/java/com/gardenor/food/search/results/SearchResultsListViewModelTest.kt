package com.gardenor.food.search.results

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.billing.BillingManager
import app.network.FavoritesApi
import app.network.SearchApi
import app.network.TestBackend
import app.network.UserApi
import app.search2.SearchStoreLambda
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.SearchFilters
import favorite.FavoriteManager
import favorite.PreferencesFavoriteStorage
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper
import premium.PremiumManager
import recipestore.RecipePagedStores

@RunWith(RobolectricTestRunner::class)
class SearchResultsListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun termAndFilterFindRecipesAndTheNextPageAddsToThem() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        val favorites = FavoriteManager(context, PreferencesFavoriteStorage(context), auth, backend.api(context, FavoritesApi::class.java),
            TestBackend.json, database.favoriteDao(),
            StoreBuilder.from(Fetcher.of<Long, com.gardenor.food.model.Recipe> { error("no recipe") }).build(), Clock.systemUTC(), CoroutineScope(Dispatchers.Default))
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda())
        // The arguments the graph hands it.
        val model = SearchResultsListViewModel(context, favorites, testAdManager(context), SearchFilters(context),
            AdManagerBannerLoader(context), database.recipeDao(), store,
            PremiumAdHelper(PremiumManager(context, BillingManager(context), owner.lifecycleScope)), SavedStateHandle())
        model.currentSearch = SearchResultsListViewModel.Search.Query("lemon")
        val categories = SearchParam.CategoryIds(setOf("11", "13"))
        model.filters[categories.paramKey] = categories

        model.loadResults(false)
        assertEquals(listOf(103L, 104L), model.items.value.map { it.id })
        assertEquals(false, model.hasMoreData.value)

        model.loadResults(true)
        assertEquals(listOf(103L, 104L), model.items.value.map { it.id })
        assertEquals(2, model.lastLoadedPage.get())
        database.close()
    }
}
