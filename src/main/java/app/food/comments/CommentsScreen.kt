/*
 * Shows a screen of comments in a vertical grid under a top bar that hides on scroll, with
 * pull-to-refresh, ad cells and a sticky banner. CommentsScreen collects the loading, data and
 * error flows of the view model, wraps it in a ListModel and lets StickyAdsContainer build the
 * grid from it. One banner state and one sticky tracker are created there and shared by the grid's
 * ad cells and the StickyBanner drawn over the grid. CommentsGrid sets padding, spacing and spans,
 * and CommentsErrorState wraps the grid so empty, loading and error views come from the same
 * flags.
 */
package app.food.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.food.FoodSpacing
import com.garritia.tdg.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyAdsContainer
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannerLayout
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.ads.rememberAdsBanner
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.model.Comment
import com.gardenor.food.recipe.full.comments.CommentsViewModel
import ads.compose.EasyAdVerticalGrid
import ads.compose.ListItem
import ads.compose.ListModel
import ads.compose.RefreshIndicator
import ads.compose.cellSpan
import app.emptystate.EmptyView
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.gardenor.core.list.ads.AdListViewModel
import app.emptystate.rememberEmptyViewState
import app.emptystate.toEmptyViewError

/**
 * Loading, empty and error flags are collected inside the scaffold body and passed down, so
 * CommentsGrid itself holds no view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsScreen(
    viewModel: CommentsViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    scaffoldState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onReportComment: (Long) -> Unit
) {
    // The enter-always behaviour hides the bar while scrolling up and brings it back on any
    // downward scroll; attaching its nestedScrollConnection to the scaffold lets the grid's
    // scrolling drive it.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(stringResource(R.string.comments)) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = scaffoldState
    ) { padding ->
        val isLoading by viewModel.loadingFlow.collectAsState()
        // Read directly from the current data list, so an empty list yields true on the next
        // recomposition after the flow emits it.
        val isEmpty = viewModel.dataFlow.collectAsState().value.isEmpty()
        val error by viewModel.errorFlow.collectAsState()
        // Remembered once here and passed to the container, the grid and StickyBanner; leaving it
        // out of the CommentsGrid call would make the grid create its own separate instance from
        // the default.
        val adManager = rememberAdsBanner(AdPlacementKind.HOME_TOP)
        // Shared for the same reason as adManager, so StickyBanner sees what the grid's ad cells
        // report.
        val stickyItemsTracker = rememberStickyBannerState()
        // StickyBanner is placed after the container in this Box, so it is drawn on top of the
        // grid.
        Box(modifier = Modifier.fillMaxSize()) {
            StickyAdsContainer(
                ListModel(viewModel),
                Modifier.fillMaxSize(),
                adManager = adManager,
                stickyItemsTracker = stickyItemsTracker
            ) { listModel ->
                CommentsGrid(
                    listModel = listModel,
                    columns = GridCells.Fixed(listModel.columnCount),
                    adManager = adManager,
                    stickyItemsTracker = stickyItemsTracker,
                    isLoading = isLoading,
                    isEmpty = isEmpty,
                    errorState = error.toEmptyViewError(),
                    windowSizeClass = windowSizeClass,
                    outerPadding = padding,
                    onReload = viewModel::reloadItems,
                    onReportComment = onReportComment
                )
            }
            // The scaffold padding keeps the banner clear of the top bar and the other scaffold
            // insets.
            StickyBanner(adManager, stickyItemsTracker, Modifier.fillMaxWidth().padding(padding))
        }
    }
}

/**
 * The default content draws only ListItem.Data entries as CommentItem; any other item kind
 * reaching this lambda renders nothing unless a caller supplies its own content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommentsGrid(
    listModel: ListModel<Comment, out AdListViewModel<Comment>>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    adManager: BannerState = rememberAdsBanner(AdPlacementKind.HOME_TOP),
    stickyItemsTracker: StickyItemsTracker = rememberStickyBannerState(),
    isLoading: Boolean,
    isEmpty: Boolean,
    errorState: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onReportComment: (Long) -> Unit,
    content: @Composable LazyGridItemScope.(index: Int, item: ListItem<Comment>, cellModifier: Modifier) -> Unit = { _, item, _ ->
        if (item is ListItem.Data) {
            CommentItem(item.value, onReportComment)
        }
    }
) {
    // The extra spacing leaves top at zero, as PaddingValues defaults it, so any top inset comes
    // from outerPadding alone.
    val contentPadding = FoodSpacing.add(PaddingValues(start = FoodSpacing.content, end = FoodSpacing.content, bottom = FoodSpacing.content), outerPadding)
    // Rows are separated by FoodSpacing.row and columns within a row by FoodSpacing.cell.
    val verticalArrangement = Arrangement.spacedBy(FoodSpacing.row)
    val horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)
    // The refresh indicator gets outerPadding so it can be placed within the scaffold insets
    // instead of under the top bar.
    EasyAdVerticalGrid(
        listModel = listModel,
        adManager = adManager,
        modifier = modifier,
        columns = columns,
        state = gridState,
        refreshEnabled = true,
        refreshIndicator = { refreshing, state ->
            RefreshIndicator(refreshing, state, outerPadding)
        },
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        span = { _, container ->
            // Comments fill the whole row, other cells get their span from the list model
            if (container.type == R.id.comment_content) {
                // maxLineSpan equals the columns in the line, so with GridCells.Fixed(3) a comment
                // takes all 3 cells.
                GridItemSpan(maxLineSpan)
            } else {
                // Ad cells and any other non-comment cells take the span that cellSpan derives
                // from the container.
                cellSpan(container)
            }
        },
        emptyContent = { grid ->
            CommentsErrorState(grid, isEmpty, isLoading, errorState, onReload)
        },
        loadingContent = { CircularProgressIndicator() },
        adContent = { state, cellModifier ->
            StickyBannerLayout(state, stickyItemsTracker, cellModifier.fillMaxWidth())
        },
        itemContent = content
    )
    // Runs on every recomposition of CommentsGrid, after the grid call, handing the current window
    // size class to the list model.
    listModel.updateWindowSizeClass(windowSizeClass)
}

/**
 * The grid is handed to EmptyViewBox as content. The empty-view state is rebuilt from the empty,
 * loading and error flags, with onReload for retry.
 */
@Composable
fun CommentsErrorState(
    grid: @Composable () -> Unit,
    isEmpty: Boolean,
    isLoading: Boolean,
    errorState: EasyEmptyViewError?,
    onReload: () -> Unit
) {
    // The retry action is onReload, which CommentsScreen binds to viewModel::reloadItems.
    EmptyView(
        rememberEmptyViewState(isEmpty, isLoading, errorState, retry = onReload),
        Modifier.fillMaxSize(),
    ) {
        // This is the grid passed in through emptyContent, composed as the empty view's own
        // content.
        grid()
    }
}
