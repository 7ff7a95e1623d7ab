/*
 * Loads one page of date-sorted recipes for every HomepageSection from a PagedStore at once, keeps
 * each section's list in requestCache, and reports progress through the SectionBinder state flows.
 * init() runs the first load at most once, without forcing a reload. refresh() forces a reload and
 * keeps loadingState and refreshState true while it runs. Each load updates the shared flags in a
 * fixed order: refreshing goes up, the sections load, then the error and empty flags are set, then
 * refreshing goes down.
 */
package com.gardenor.food.home.filter

import androidx.collection.ArrayMap
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.HomeRecipesListFragment.SectionBinder
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.home.filter.HomepageSection
import app.store.PagedStore

class FilteredListViewModel(
    private val store: PagedStore<SearchKey, LightRecipe>,
    adManager: AdManager
) : ViewModel(), SectionBinder {

    private val loading = MutableStateFlow(false)
    override val loadingState: StateFlow<Boolean>
        get() = loading

    /**
     * Starts true. After a successful load it is true only if every cached section list is empty,
     * and it is exposed as emptyState.
     */
    private val hasMore = MutableStateFlow(true)
    override val emptyState: StateFlow<Boolean>
        get() = hasMore

    /**
     * Set true when a load throws and cleared when a load succeeds; exposed as errorState.
     */
    private val filtering = MutableStateFlow(false)
    override val errorState: StateFlow<Boolean>
        get() = filtering

    /**
     * Compose state that is true while loadFiltered runs. It is reset after both the success path
     * and the failure path.
     */
    val refreshing = mutableStateOf(false)

    /**
     * Holds one list per section. Each successful getPage replaces that section's entry, so a
     * section whose request fails keeps the list from the previous load.
     */
    val requestCache = ArrayMap<HomepageSection, List<LightRecipe>>()

    /**
     * True for the whole of refresh() and exposed as refreshState; init() never sets it.
     */
    private val empty = MutableStateFlow(false)
    override val refreshState: StateFlow<Boolean>
        get() = empty

    private val failed = mutableStateOf(false)

    private val pendingFlag = mutableStateOf(false)

    /**
     * Guards init() so the first load is launched only once for the life of the view model.
     */
    val initialized = AtomicBoolean(false)

    val itemInfoEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    val pageEvents = MutableSharedFlow<HomepageSection>()
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()

    /**
     * coroutineScope waits for every section's child job. If any child throws, the scope cancels
     * the other children and rethrows into the catch below. Sections that finished first keep
     * their new entries.
     */
    private suspend fun loadFiltered(forceReload: Boolean) {
        refreshing.value = true
        try {
            val sections = HomepageSection.values()
            coroutineScope {
                // Loads every section in parallel
                sections.forEach { section ->
                    launch {
                        requestCache[section] = store.getPage(buildSearchKey(section), forceReload).items
                    }
                }
            }
            failed.value = false
            filtering.value = false
            // For example, with two sections where one returns an empty list and one returns 3
            // recipes, all { } is false, so hasMore becomes false.
            hasMore.value = requestCache.values.all { it.isEmpty() }
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load filtered recipes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            failed.value = true
            filtering.value = true
        }
        refreshing.value = false
    }

    /**
     * loadFiltered catches Exception itself, so both flags are reset here even when the load
     * fails.
     */
    override suspend fun refresh() {
        loading.value = true
        empty.value = true
        // Unlike init, reload passes forceReload = true to every store.getPage call.
        loadFiltered(forceReload = true)
        loading.value = false
        empty.value = false
    }

    /**
     * compareAndSet lets only the first caller launch; later calls do nothing, and the flag is
     * never cleared, so further loads must go through refresh().
     */
    override fun init() {
        if (initialized.compareAndSet(false, true)) {
            viewModelScope.launch {
                loadFiltered(forceReload = false)
            }
        }
    }

    companion object {
        /**
         * The date sort is put before the section's own params. Every section is requested with
         * the same trailing SearchKey arguments.
         */
        fun buildSearchKey(section: HomepageSection): SearchKey {
            val params = ArrayMap<String, SearchParam>()
            SearchParam.putParam(params, SearchParam.Sort("date"))
            SearchParam.putAllParams(params, section.searchParams)
            return SearchKey(params, 10, 1)
        }
    }
}
