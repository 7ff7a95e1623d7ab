/*
 * Reads the screen's observed State holders and passes their current values to ArticleListContent.
 * It also passes callback objects built on the view model: filter selection saves and refreshes,
 * retry reloads, and article taps go through ArticleClickMapper.
 */
package app.articlelist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.gardenor.food.ads.DfpBannerContainer2
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import errors.toEmptyViewError
import grid.ArticleListModel
import kotlinx.collections.immutable.ImmutableList
import m0.b_2
import x.d1_2
import z.u0_2

/**
 * Each State's value is read inside this composable. A change to the filters, the selection,
 * loading, paging or the error therefore recomposes this function and re-passes the new value.
 */
@Composable
internal fun ArticleListScreenContent(
    gridModel: ArticleListModel,
    state: u0_2,
    topBannerState: DfpBannerContainer2,
    stickyState: StickyItemsTracker,
    gridModifier: Modifier,
    listState: b_2,
    insets: d1_2,
    filtersState: State<ImmutableList<QuickFilter>>,
    selectedFilterState: State<QuickFilter?>,
    isLoadingState: State<Boolean>,
    hasMoreState: State<Boolean>,
    errorState: State<Throwable?>,
    viewModel: ArticleListViewModel,
    onItemClick: (ItemInfo<AbstractArticle>) -> Unit,
) {
    ArticleListContent(
        gridModel = gridModel,
        gridModifier = gridModifier,
        state = state,
        topBannerState = topBannerState,
        tracker = stickyState,
        filters = filtersState.value,
        selectedFilter = selectedFilterState.value,
        onFilterSelected = QuickFilterSelected(viewModel),
        isLoading = isLoadingState.value,
        hasMore = hasMoreState.value,
        error = errorState.value.toEmptyViewError(),
        listState = listState,
        insets = insets,
        onRetry = RetryLoad(viewModel),
        onClick = ArticleClickMapper(onItemClick, viewModel),
    )
}
