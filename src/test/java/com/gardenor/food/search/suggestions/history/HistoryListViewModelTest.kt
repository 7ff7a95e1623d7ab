package com.gardenor.food.search.suggestions.history

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.FavoritesApi
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.awaitUntil
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import favorite.FavoriteManager
import favorite.PreferencesFavoriteStorage
import java.time.Clock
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
class HistoryListViewModelTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun anOpenedRecipeIsSavedFirstInTheHistoryAndOpened() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dao = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build().recipeDao()
        dao.save(LightRecipe(1, "Soup"))
        Thread.sleep(3)
        val history = StoreBuilder.from(Fetcher.ofFlow { _: Unit -> dao.observeSearchHistory() }).build()
        val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        val favorites = FavoriteManager(context, PreferencesFavoriteStorage(context), auth, backend.api(context, FavoritesApi::class.java),
            TestBackend.json, Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build().favoriteDao(),
            StoreBuilder.from(Fetcher.of<Long, com.gardenor.food.model.Recipe> { error("no recipe") }).build(), Clock.systemUTC(), CoroutineScope(Dispatchers.Default))
        val viewModel = HistoryListViewModel(history, favorites, dao)
        awaitUntil { viewModel.historyItemsState.value.map { it.id } == listOf(1L) }

        val opened = async(Dispatchers.Default) { viewModel.openRequests.first() }
        Thread.sleep(100)
        viewModel.open(LightRecipe(2, "Pie"))
        awaitUntil { opened.isCompleted && viewModel.historyItemsState.value.map { it.id } == listOf(2L, 1L) }
        assertEquals(2L, opened.await().id)
        assertEquals(listOf(2L, 1L), viewModel.itemsFlow.first().map { (it.content as LightRecipe).id })
    }
}
