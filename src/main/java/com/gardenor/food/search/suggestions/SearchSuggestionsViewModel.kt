/*
 * Turns two Store streams into flags for showing the history and category sections of search
 * suggestions, and passes top-of-search ad banners to the UI. Both flags start false, are
 * collected eagerly for the ViewModel's lifetime, and become false if their stream fails.
 */
package com.gardenor.food.search.suggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import app.coroutines.emitInScope
import app.article2.ReadOnlyInstantList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import premium.PremiumAdHelper
import app.store.stream
import com.dropbox.android.external.store4.Store

class SearchSuggestionsViewModel(
    private val adManager: AdManager,
    val premiumAdHelper: PremiumAdHelper,
    historyStore: Store<Unit, List<LightRecipe>>,
    searchCategoriesStore: Store<Unit, ReadOnlyInstantList<SearchCategory>>,
) : ViewModel() {

    /**
     * Cancelled at the start of each requestTopAd call, so any job stored here stops before a new
     * top ad is requested.
     */
    var searchJob: Job? = null

    // History is observed with refresh enabled, categories without.
    val showHistory: StateFlow<Boolean> = historyStore.stream(Unit, true)
        .map { it.isNotEmpty() }
        .catch { emit(false) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false,
        )

    /**
     * After a failure, catch emits false and the stream ends, so later category updates are not
     * seen.
     */
    val showCategories: StateFlow<Boolean> = searchCategoriesStore.stream(Unit, false)
        .map { !it.isEmpty() }
        .catch { emit(false) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false,
        )

    /**
     * No replay: values emitted while nothing collects are dropped.
     */
    val adEvents = MutableSharedFlow<AdBanner>()
    val categoryClicks = MutableSharedFlow<SearchTermsCategory>()

    fun requestTopAd() {
        searchJob?.cancel()
        adEvents.emitInScope(
            this,
            adManager.requestAd(AdManager.AdPlacementKind.SEARCH_TOP),
        )
    }
}
