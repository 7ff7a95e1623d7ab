/*
 * Loads a brand channel's products section with the products store over the brand channel API and
 * the test backend; no database is involved. The saved state holds the channel and section ids.
 * After init the test waits for loaded and not loading, then expects no error and three product
 * titles in order.
 */
package com.gardenor.food.daldaLor.products

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.network.ApiConverterFactory
import app.network.DefaultClientConfigurer
import app.network.TestBackend
import app.network.idleUntil
import com.google.common.collect.ImmutableSet
import daldalor.DaldaLorProductsStoreFactory
import integration.BrandChannelApiFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun channelSectionShowsItsProducts() {
        val api = BrandChannelApiFactory.create(context, ApiConverterFactory(TestBackend.json), ImmutableSet.of(DefaultClientConfigurer()))
        // The arguments the brand-channel screen hands its products fragment.
        val model = ProductListViewModel(DaldaLorProductsStoreFactory.create(api), SavedStateHandle(mapOf("channelId" to 501L, "sectionId" to 603L)))

        model.init()
        idleUntil { model.loaded.value && !model.loading.value }

        assertEquals(null, model.error.value)
        // The titles are compared as an ordered list, so the items must keep the order in which
        // they were served.
        assertEquals(listOf("Dark chocolate 70%", "Cocoa powder", "Milk chocolate"), model.pendingItems.map { it.title })
    }
}
