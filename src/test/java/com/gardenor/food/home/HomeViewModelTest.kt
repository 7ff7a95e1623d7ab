package com.gardenor.food.home

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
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
}
