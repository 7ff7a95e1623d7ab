package com.gardenor.food.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.Analytics
import com.batch.android.BatchMessage
import com.garritia.tdg.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The home screen's state, shared with its tabs: the selected tab, the arguments waiting for a
 * tab, and the events the screen acts on (screens to open, Batch in-app messages, the pulse
 * banner sliding in and out).
 */
class HomeViewModel(context: Context, private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Whether the bottom bar has the articles tab. */
    val hasArticlesTab: Boolean = context.resources.getBoolean(R.bool.articles_enabled)

    /** The id of the selected tab; it outlives the process, as the screen's saved state does. */
    val tabState: StateFlow<Int> = savedStateHandle.getStateFlow(KEY_TAB, R.id.home)

    /** Arguments for a tab, by tab id; the tab's fragment takes them when it opens. */
    val pendingBundles = HashMap<Int, Bundle>()

    val intentEvents = MutableSharedFlow<Intent>()
    val batchMessageEvents = MutableSharedFlow<BatchMessage>()
    val pulseEvents = MutableSharedFlow<Unit>()
    val tabChanges = MutableSharedFlow<Unit>()
    val secondaryEvents = MutableSharedFlow<Unit>()

    fun selectTab(tab: Int) {
        savedStateHandle[KEY_TAB] = tab
    }

    /**
     * Reports the tab's page as seen: [isNewPage] when the tab was just selected, false when the
     * screen comes back to it.
     */
    fun trackPage(tab: Int, isNewPage: Boolean) {
        val name = pageNames[tab] ?: return
        Analytics.screen(name, "HomeActivity").apply {
            putString("new_page", if (isNewPage) "yes" else "no")
        }.send()
    }

    companion object {
        private const val KEY_TAB = "tab"

        private val pageNames = mapOf(
            R.id.home to "Home",
            R.id.articles to "Articles",
            R.id.videos to "Videos",
            R.id.favorite to "Favorites",
            R.id.search to "Search",
            R.id.account to "Account",
        )
    }
}
