package com.gardenor.food.home.articles.tab

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles.ui.ArticleTab
import app.articles.ui.LoadArticleTabsCoroutine
import app.store.PagedStore
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import params.SearchParams
import premium.PremiumAdHelper

/**
 * The articles tab: the first articles of each [ArticleTab], newest first, all loaded together.
 */
class ArticleTabViewModel(
    val store: PagedStore<ArticleSearchKey, LightArticle>,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
) : ViewModel() {

    /** The articles of each tab loaded so far; a tab shows as soon as its own page came. */
    val articlesByTab: SnapshotStateMap<ArticleTab, PersistentList<LightArticle>> = mutableStateMapOf()

    private val loading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> get() = loading

    private val error = MutableStateFlow(false)
    val isError: StateFlow<Boolean> get() = error

    /** The banner that sticks between the carousels, none for a premium member. */
    val banner: AdBanner?
        get() = if (adManager.adsState.isDisabled()) null else adManager.createBanner(AdManager.AdPlacementKind.ARTICLE_LIST_TOP)

    private var loadJob: Job? = null

    init {
        load(forceRefresh = false)
        // Becoming premium (or leaving it) reloads the tab without its ads.
        premiumAdHelper.observe(this) { load(forceRefresh = false) }
    }

    /** Loads every tab; the spinner shows only while nothing is shown yet. */
    fun load(forceRefresh: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loading.value = articlesByTab.isEmpty()
            try {
                LoadArticleTabsCoroutine(ArticleTab.entries.toTypedArray(), this@ArticleTabViewModel, forceRefresh)()
                error.value = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logcat(LogPriority.WARN) { "Unable to load the article tabs : ${e.asLog()}" }
                error.value = true
            } finally {
                if (isActive) loading.value = false
            }
        }
    }

    /** The retry of the error screen and the pull to refresh. */
    fun retry() = load(forceRefresh = true)

    companion object {
        /** The first page of a tab's articles, newest first, as its sub-list's first page. */
        @JvmStatic
        fun toSearchKey(tab: ArticleTab): ArticleSearchKey {
            val searchParams = SearchParams<String, String>()
            SearchParam.putParam(searchParams, SearchParam.Sort("date"))
            SearchParam.putAllParams(searchParams, tab.filters)
            return ArticleSearchKey(searchParams, limit = 20, page = 1)
        }
    }
}
