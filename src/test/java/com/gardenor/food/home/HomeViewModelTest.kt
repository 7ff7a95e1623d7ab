package com.gardenor.food.home

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import com.gardenor.food.deeplink.DeeplinkTarget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    @Test
    fun aSelectedTabIsShownAndOutlivesTheProcess() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val handle = SavedStateHandle()
        val viewModel = HomeViewModel(context, handle)
        assertEquals(R.id.home, viewModel.tabState.value)

        viewModel.selectTab(R.id.favorite)
        assertEquals(R.id.favorite, viewModel.tabState.value)
        // A new process gets the saved state back: the screen opens on the same tab.
        val restored = SavedStateHandle(handle.keys().associateWith { handle.get<Any>(it) })
        assertEquals(R.id.favorite, HomeViewModel(context, restored).tabState.value)
    }

    @Test
    fun aLinkToATabSelectsItAndAnyOtherLinkIsOpenedOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val toFavorites = HomeViewModel(context, SavedStateHandle(mapOf("target" to DeeplinkTarget.HomeTab(R.id.favorite))))
        assertEquals(R.id.favorite, toFavorites.tabState.value)
        // A link's arguments wait for their tab: the search tab opens on the link's query.
        val query = android.os.Bundle().apply { putString("query", "cake") }
        val toSearch = HomeViewModel(context, SavedStateHandle(mapOf("target" to DeeplinkTarget.HomeTab(R.id.search, query))))
        assertEquals(R.id.search, toSearch.tabState.value)
        assertEquals("cake", toSearch.pendingBundles[R.id.search]?.getString("query"))

        val settings = DeeplinkTarget.Activity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS))
        val handle = SavedStateHandle(mapOf("target" to settings))
        val viewModel = HomeViewModel(context, handle)
        assertEquals(R.id.home, viewModel.tabState.value)
        assertEquals(settings, runBlocking { viewModel.deeplinkEvents.first() })
        // The link is used up: the screen, recreated from its saved state, does not open it again.
        assertEquals(null, handle.get<DeeplinkTarget>("target"))
    }
}
