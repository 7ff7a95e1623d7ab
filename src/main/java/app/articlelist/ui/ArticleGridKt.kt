/*
 * Builds the article list screen in Compose: a scaffold with a collapsing top bar, a grid of
 * article cards mixed with ads, a pinned banner overlay and an optional row of quick filters.
 * ArticleListScreen collects header, footer, error and filter state from ArticleListViewModel,
 * wraps the view model in a ListModel and passes everything down through ArticleListContent into
 * ArticleGrid, which configures EasyAdVerticalGrid. ArticleListScreen creates one BannerState and
 * one StickyItemsTracker and shares them with StickyAdsContainer, the grid's ad cells and the
 * StickyBanner overlay. Filter clicks and retries go back up as callbacks to the view model.
 */
package app.articlelist.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import ads.compose.EasyAdVerticalGrid
import ads.compose.ListItem
import ads.compose.ListModel
import ads.compose.RefreshIndicator
import ads.compose.columnCount
import app.article.ui.ArticleCard
import app.article.ui.ItemIndicator
import app.list.BaseAdListViewModel
import app.list2.Container
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import app.ui.buttons.SelectableChip
import app.emptystate.EmptyView
import app.emptystate.rememberEmptyViewState

import app.food.FoodSpacing
import ads.compose.cellSpan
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
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.tagging.source.ArticleSource

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Configures EasyAdVerticalGrid for articles: padding, spacing, per-item spans, pull-to-refresh,
 * the empty or error view and ad cells. The default content draws only ListItem.Data items as
 * cards; ArticleListContent replaces it with its own lambda. It also forwards the window size
 * class to the list model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ArticleGrid(
    listModel: ListModel<LightArticle, out BaseAdListViewModel<LightArticle>>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    bannerContainer: BannerState = rememberAdsBanner(AdPlacementKind.ARTICLE_LIST_TOP),
    stickyTracker: StickyItemsTracker = rememberStickyBannerState(),
    hasHeader: Boolean,
    hasFooter: Boolean,
    error: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
    content: @Composable LazyGridItemScope.(Int, ListItem<LightArticle>, Modifier) -> Unit = { _, item, itemModifier ->
        if (item is ListItem.Data) {
            val article = item.value
            // Big articles get the instance indicator and every other data item gets the sized
            // one, so the card's look follows the item type the list model assigned.
            val indicator = if (item.type == R.id.article_big) {
                ItemIndicator.instance
            } else {
                ItemIndicator.sized
            }

            ArticleCard(
                article = article,
                indicator = indicator,
                widthSizeClass = windowSizeClass.widthSizeClass,
                modifier = itemModifier.fillMaxWidth(),
                onOpenArticle = onOpenArticle
            )
        }
    }
) {
    // The fixed start, end and bottom margins are combined with outerPadding through
    // FoodSpacing.add, so the scaffold's padding is taken into account in the grid's content
    // padding.
    val contentPadding = FoodSpacing.add(PaddingValues(start = FoodSpacing.content, end = FoodSpacing.content, bottom = FoodSpacing.content), outerPadding)
    val horizontalArrangement = Arrangement.spacedBy(FoodSpacing.row)
    val verticalArrangement = Arrangement.spacedBy(FoodSpacing.cell)

    // Les articles « big » occupent toute la ligne de la grille.
    val span: LazyGridItemSpanScope.(Int, Container<*>) -> GridItemSpan = remember(listModel) {
        { _, container ->
            if (container.type == R.id.article_big) {
                // maxLineSpan is the number of columns in the current line, so with
                // GridCells.Fixed(3) a big article takes all 3 cells.
                GridItemSpan(maxLineSpan)
            } else {
                // Other rows: one cell for data, the whole line for ads and errors.
                cellSpan(container)
            }
        }
    }

    // loadingContent is empty, so nothing is drawn while loading. Ad cells go to
    // StickyBannerLayout with the same stickyTracker, which links them to the overlay banner.
    EasyAdVerticalGrid(
        listModel = listModel,
        adManager = bannerContainer,
        modifier = modifier,
        columns = columns,
        state = gridState,
        refreshEnabled = true,
        refreshIndicator = { refreshing, refreshState ->
            RefreshIndicator(refreshing, refreshState, outerPadding)
        },
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        span = span,
        emptyContent = { grid ->
            EmptyErrorState(grid, hasFooter, hasHeader, error, onReload)
        },
        loadingContent = {},
        adContent = { adState, cellModifier ->
            StickyBannerLayout(adState, stickyTracker, cellModifier.fillMaxWidth())
        },
        itemContent = content
    )

    // Runs on every recomposition of ArticleGrid, after the grid has been emitted, so the list
    // model always receives the current window size class.
    listModel.updateWindowSizeClass(windowSizeClass)
}

/**
 * Top-level screen. It collects the view model flows inside the scaffold content, so only that
 * lambda recomposes when they change. Article clicks are wrapped as a single item with the
 * ALL_NEWS source before they reach onOpenArticle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleListScreen(
    model: ArticleListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit
) {
    // The scaffold's nestedScroll modifier passes the grid's scroll events to this behavior, which
    // AppTopBar also receives. This is how scrolling the list collapses the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(text = "Liste des articles") },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState,
        content = { padding ->
            val hasHeader by model.hasHeader.collectAsState()
            val hasFooter by model.hasFooter.collectAsState()
            val error by model.error.collectAsState()
            val quickFilters by model.quickFilters.collectAsState(initial = persistentListOf())
            val selectedFilter by model.selectedQuickFilter.collectAsState(initial = null)
            val bannerContainer = rememberAdsBanner(AdPlacementKind.ARTICLE_LIST_TOP)
            val stickyTracker = rememberStickyBannerState()

            Box(Modifier.fillMaxSize()) {
                // The ListModel wrapper is remembered per view model instance. A new wrapper on
                // each recomposition would also rebuild the span lambda in ArticleGrid, which is
                // keyed on listModel.
                StickyAdsContainer(
                    remember(model) { ListModel(model) },
                    Modifier.fillMaxSize(),
                    adManager = bannerContainer,
                    stickyItemsTracker = stickyTracker
                ) { listModel ->
                    ArticleListContent(
                        viewModel = listModel,
                        bannerContainer = bannerContainer,
                        stickyTracker = stickyTracker,
                        quickFilters = quickFilters,
                        selectedFilter = selectedFilter,
                        onFilterSelected = model::selectQuickFilter,
                        hasHeader = hasHeader,
                        hasFooter = hasFooter,
                        error = error,
                        windowSizeClass = windowSizeClass,
                        outerPadding = padding,
                        onRetry = model::reload,
                        onArticleClick = { article -> onOpenArticle(ItemInfo.Single.Item(article, ArticleSource.ALL_NEWS)) }
                    )
                }
                // Box draws children in declaration order, so the banner sits on top of the grid.
                // The scaffold padding keeps it below the top bar.
                StickyBanner(bannerContainer, stickyTracker, Modifier.fillMaxWidth().padding(padding))
            }
        }
    )
}

/**
 * Puts the grid's empty content inside an EmptyView that fills the available space. The header
 * flag is inverted before it is passed to rememberEmptyViewState, and retry calls onRetry.
 */
@Composable
private fun EmptyErrorState(
    content: @Composable () -> Unit,
    hasFooter: Boolean,
    hasHeader: Boolean,
    error: EasyEmptyViewError?,
    onRetry: () -> Unit,
) {
    EmptyView(
        rememberEmptyViewState(!hasHeader, hasFooter, error, retry = onRetry),
        Modifier.fillMaxSize(),
    ) {
        content()
    }
}

/**
 * Liste horizontale scrollable de filtres rapides.
 */
@Composable
private fun QuickFilters(
    filters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onFilterSelected: (QuickFilter?) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no filters, nothing is emitted: no spacers and no empty scroll area.
    if (filters.isEmpty()) return

    // selectableGroup groups the chips for accessibility, and horizontalScroll lets a long list of
    // filters scroll instead of being clipped.
    Row(modifier.horizontalScroll(rememberScrollState()).selectableGroup()) {
        Spacer(Modifier.width(FoodSpacing.content))
        for (filter in filters) {
            // The click handler is remembered with all three inputs as keys. Without
            // selectedFilter as a key, a chip would keep a stale selection and could not tell when
            // it is the active one.
            SelectableChip(
                stringResource(filter.labelRes),
                Modifier.padding(end = FoodSpacing.cell),
                selectedFilter == filter,
                remember(selectedFilter, filter, onFilterSelected) {
                    // Un second clic sur le filtre actif le désélectionne.
                    QuickFilterToggle(selectedFilter, filter, onFilterSelected)
                }
            )
        }
        // Each chip has cell padding after it, so the trailing spacer removes one cell from
        // content. For example, with content at 16.dp and cell at 8.dp, the last chip's 8.dp plus
        // this 8.dp gives 16.dp, matching the leading spacer.
        Spacer(Modifier.width(FoodSpacing.content - FoodSpacing.cell))
    }
}

/**
 * Chooses the column count from the window width, builds the scroll offset used to place the
 * filter bar, and supplies ArticleGrid with content that draws data items as cards and any other
 * item as the quick filter row.
 */
@Composable
private fun ArticleListContent(
    viewModel: ListModel<LightArticle, ArticleListViewModel>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    bannerContainer: BannerState = rememberAdsBanner(AdPlacementKind.ARTICLE_LIST_TOP),
    stickyTracker: StickyItemsTracker = rememberStickyBannerState(),
    quickFilters: ImmutableList<QuickFilter>,
    selectedFilter: QuickFilter?,
    onFilterSelected: (QuickFilter?) -> Unit,
    hasHeader: Boolean,
    hasFooter: Boolean,
    error: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onRetry: () -> Unit,
    onArticleClick: (AbstractArticle) -> Unit
) {
    val density = LocalDensity.current
    // derivedStateOf converts the first visible item's pixel offset to dp and only reports a
    // change when that value changes. For example, 48 px at density 2 gives 24.dp.
    val scrollOffset = remember(density) {
        derivedStateOf { with(density) { gridState.firstVisibleItemScrollOffset.toDp() } }
    }
    // The count depends only on the width size class, so the grid's layout changes only when that
    // class changes.
    val columns = GridCells.Fixed(columnCount(windowSizeClass.widthSizeClass))

    ArticleGrid(
        viewModel,
        modifier,
        gridState,
        columns,
        bannerContainer,
        stickyTracker,
        hasHeader,
        hasFooter,
        error,
        windowSizeClass,
        outerPadding,
        onRetry,
        onArticleClick
    ) { _, item, cellModifier ->
        if (item is ListItem.Data) {
            // Same indicator rule as the default content: big articles use instance and the rest
            // use sized.
            ArticleCard(
                article = item.value,
                indicator = if (item.type == R.id.article_big) ItemIndicator.instance else ItemIndicator.sized,
                widthSizeClass = windowSizeClass.widthSizeClass,
                modifier = cellModifier.fillMaxWidth(),
                onOpenArticle = onArticleClick
            )
        } else {
            // Barre de filtres rapides en tête de grille.
            QuickFilters(
                quickFilters,
                selectedFilter,
                onFilterSelected,
                cellModifier.padding(top = scrollOffset.value)
            )
        }
    }
}
