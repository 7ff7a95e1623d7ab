package com.gardenor.food.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.Analytics
import com.batch.android.BatchMessage
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The home screen's state, shared with its tabs: the selected tab, the arguments waiting for a
 * tab, and the events the screen acts on (screens and links to open, Batch in-app messages, the
 * pulse banner sliding in and out). A link the screen was opened with ("target") selects its tab,
 * or is opened once over it.
 */
class HomeViewModel(context: Context, private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Whether the bottom bar has the articles tab. */
    val hasArticlesTab: Boolean = context.resources.getBoolean(R.bool.articles_enabled)

    /** The id of the selected tab; it outlives the process, as the screen's saved state does. */
    val tabState: StateFlow<Int> = savedStateHandle.getStateFlow(KEY_TAB, R.id.home)

    /** Arguments for a tab, by tab id; the tab's fragment takes them when it opens. */
    val pendingBundles = HashMap<Int, Bundle>()

    /** The same arguments, under the name the favorites' search reads. */
    val pendingArguments: HashMap<Int, Bundle> get() = pendingBundles

    private val deeplinks = Channel<DeeplinkTarget>(Channel.BUFFERED)
    val deeplinkEvents: Flow<DeeplinkTarget> = deeplinks.receiveAsFlow()

    val intentEvents = MutableSharedFlow<Intent>()
    val itemEvents = MutableSharedFlow<ItemInfo<*>>()
    val batchMessageEvents = MutableSharedFlow<BatchMessage>()
    val pulseEvents = MutableSharedFlow<Unit>()
    val tabChanges = MutableSharedFlow<Unit>()
    val secondaryEvents = MutableSharedFlow<Unit>()

    init {
        when (val target = savedStateHandle.remove<DeeplinkTarget>(KEY_TARGET)) {
            is DeeplinkTarget.HomeTab -> {
                target.arguments?.let { pendingBundles[target.tabId] = it }
                selectTab(target.tabId)
            }
            null -> Unit
            else -> deeplinks.trySend(target)
        }
    }

    fun selectTab(tab: Int) {
        savedStateHandle[KEY_TAB] = tab
    }

    /** Follows the selected tab while the screen lives: each change of tab brings the pulse bar back in. */
    suspend fun observeSubscriptions() {
        tabState.drop(1).collect { tabChanges.emit(Unit) }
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
        private const val KEY_TARGET = "target"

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
