package com.gardenor.food.article.list.all

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.article2.ReadOnlyInstantList
import app.articlelist.ui.FilteredQuickFilterFlow
import app.emptystate.toEmptyViewError
import app.list.BaseAdListViewModel
import app.list2.Container
import app.store.PagedStore
import com.dropbox.android.external.store4.Store
import com.garritia.tdg.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import common.NoKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import params.SearchParams
import premium.PremiumAdHelper

/**
 * All the articles ("AllNews_Page"), newest first, page by page with their ads, narrowed by the
 * quick filter chosen among those the results offer (kept in the saved state under "filter").
 */
class ArticleListViewModel(
    context: Context,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    bannerLoader: AdManagerBannerLoader,
    editorialStore: Store<NoKey, ReadOnlyInstantList<LightArticle>>,
    private val store: PagedStore<ArticleSearchKey, LightArticle>,
    private val savedState: SavedStateHandle,
) : BaseAdListViewModel<LightArticle>(context, premiumAdHelper, adManager) {

    /** The filter details of the unfiltered results: which quick filters have articles. */
    private val filterDetails = MutableStateFlow<Map<String, FilterDetails>?>(null)

    val quickFilters: Flow<ImmutableList<QuickFilter>> = FilteredQuickFilterFlow(filterDetails)

    val selectedQuickFilter: StateFlow<QuickFilter?> = savedState.getStateFlow("filter", null)

    /** Articles head the grid: the empty state (nothing yet, or an error) stays hidden. */
    val hasHeader: StateFlow<Boolean> =
        dataFlow.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** A page is loading. */
    val hasFooter: StateFlow<Boolean> = loadingFlow

    val error: StateFlow<EasyEmptyViewError?> =
        errorFlow.map { it.toEmptyViewError() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Shows the articles of [filter] (all of them for null), from the first page. */
    fun selectQuickFilter(filter: QuickFilter?) {
        savedState["filter"] = filter
        reloadItems()
    }

    fun reload() = reloadItems()

    /** The row of the quick filters heads the articles once the results offer some. */
    override fun leadingItems(data: List<LightArticle>, showBanner: Boolean, dataError: Throwable?): List<Container<*>> =
        if (filterDetails.value.isNullOrEmpty()) emptyList() else listOf(Container(-1, R.id.el_banner_header_view_type, Unit))

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightArticle> {
        val filter = selectedQuickFilter.value
        val searchParams = SearchParams<String, String>()
        SearchParam.putParam(searchParams, SearchParam.Sort("date"))
        if (filter != null) SearchParam.putParam(searchParams, filter.categoryIds)
        val result = store.getPage(ArticleSearchKey(searchParams, limit = 20, page = page), refresh)
        // Only the unfiltered results tell which filters have articles.
        if (filter == null && page == 1) filterDetails.value = result.filters
        return result.items
    }
}
