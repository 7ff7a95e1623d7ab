/*
 * Checks that the today list view model loads five recipes and opens a tapped one among them. The
 * recipes come from the today-recipes store, backed by an in-memory Room database and the test
 * backend. The favorites manager is built from real auth, preferences and backend parts, but the
 * recipe store it gets throws on any fetch. init() starts the load, and awaitUntil pumps the main
 * looper until the pending items are in. The paged info that the click emits then has to carry the
 * tapped id, a key on today's top recipes and the same recipes in the same order.
 */
package com.gardenor.food.home.today

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.FavoritesApi
import app.network.RecipeDataStore
import app.network.TestBackend
import app.network.UserApi
import app.store.TodayRecipesStoreFactory
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.store.TopRecipesKey
import favorite.FavoriteManager
import favorite.PreferencesFavoriteStorage
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodayListViewModelTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun todaysRecipesLoadAndATapOpensOneAmongThem() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The database is in memory, so each run starts with empty recipe and request tables; it
        // is closed at the end of the test.
        val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        val store = TodayRecipesStoreFactory.create(
            backend.api(context, RecipeDataStore::class.java), database.recipeDao(), database.requestDao())
        val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        val favorites = FavoriteManager(context, PreferencesFavoriteStorage(context), auth, backend.api(context, FavoritesApi::class.java),
            TestBackend.json, database.favoriteDao(),
            StoreBuilder.from(Fetcher.of<Long, com.gardenor.food.model.Recipe> { error("no recipe") }).build(), Clock.systemUTC(), CoroutineScope(Dispatchers.Default))
        val viewModel = TodayListViewModel(store, favorites)
        viewModel.init()
        awaitUntil { viewModel.pendingItems.size == 5 }
        // The pager's pages are today's recipes, with no blank page after them.
        assertEquals(viewModel.pendingItems, viewModel.itemsFlow.value.map { it.content })

        // The collector starts before the click, on another dispatcher, and the short sleep gives
        // it time to subscribe. Without that, the info the click emits could be missed if the flow
        // does not replay it.
        val opened = async(Dispatchers.Default) { viewModel.pagedInfos.first() }
        Thread.sleep(100)
        val recipe = viewModel.pendingItems[2]
        viewModel.onItemClicked(recipe)
        awaitUntil { opened.isCompleted }
        val info = opened.await()
        assertEquals(recipe.id, info.id)
        // The recipe opens among today's recipes, its pages keyed on today's top recipes.
        assertEquals(TopRecipesKey(LocalDate.now(), 1, 10), info.requestKey)
        assertEquals(viewModel.pendingItems.map { it.id }, info.loadedData.map { it.id })
        database.close()
    }
}
