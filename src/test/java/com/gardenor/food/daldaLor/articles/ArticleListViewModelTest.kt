/*
 * Loads a brand channel's articles section through the real store factory. The store is wired to
 * an in-memory Room database with the app's converters and to the brand channel API over the test
 * backend. The saved state carries the channel id, section id and channel name that the channel
 * screen passes. After init the test waits for loaded and not loading, checks there is no error
 * and one pending title, and closes the database.
 */
package com.gardenor.food.daldaLor.articles

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.network.ApiConverterFactory
import app.network.DefaultClientConfigurer
import app.network.TestBackend
import app.network.idleUntil
import com.google.common.collect.ImmutableSet
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import daldalor.DaldaLorArticlesStoreFactory
import integration.BrandChannelApiFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun channelSectionShowsItsArticles() {
        // allowMainThreadQueries keeps Room from rejecting any query made on the main thread
        // during the test.
        val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().allowMainThreadQueries().build()
        val api = BrandChannelApiFactory.create(context, ApiConverterFactory(TestBackend.json), ImmutableSet.of(DefaultClientConfigurer()))
        val store = DaldaLorArticlesStoreFactory.create(context, api, database.articleDao(), database.requestDao())
        // The arguments the brand-channel screen hands its articles fragment.
        val model = ArticleListViewModel(store, SavedStateHandle(mapOf("channelId" to 501L, "sectionId" to 602L, "CHANNEL_NAME" to "Cocoa House")))

        model.init()
        // Both flags are polled, so the items are read once the load has both happened and ended.
        idleUntil { model.loaded.value && !model.loading.value }

        assertEquals(null, model.error.value)
        assertEquals(listOf("How to temper chocolate"), model.pendingItems.map { it.title })
        database.close()
    }
}
