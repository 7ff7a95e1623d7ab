/*
 * Shows a recipe sub-list as a grid with ad cells and a sticky banner, under a top bar that
 * collapses as the grid scrolls. FilteredSubListScreen reads the view model's loading, data and
 * error flows. It passes them to RecipeGrid inside StickyAdsContainer, together with one banner
 * controller and one sticky tracker. RecipeGrid sets padding, spacing and a span rule, renders
 * through EasyAdVerticalGrid and sends the empty case to EmptyViewContent, which wraps the grid in
 * an EmptyView. A tapped recipe leaves through onOpen as a single item tagged with the list type's
 * source.
 */
package app.recipe.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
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
import androidx.compose.ui.res.integerResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import app.emptystate.rememberEmptyViewState
import app.recipe.RecipeCardType
import app.recipe.RecipeItem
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
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.filter.FilteredSubListViewModel
import ads.compose.ListModel
import com.gardenor.core.list.ads.AdListViewModel
import ads.compose.EasyAdVerticalGrid
import app.list2.Container
import app.emptystate.EmptyView
import app.emptystate.toEmptyViewError
import ads.compose.ListItem
import ads.compose.RefreshIndicator
import androidx.compose.material.ExperimentalMaterialApi

/**
 * The default model comes from viewModel(), so it is scoped to the nearest ViewModelStoreOwner and
 * is not rebuilt on recomposition. The default snackbar host state is kept across recompositions
 * by remember.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilteredSubListScreen(
    model: FilteredSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    // The same scrollBehavior goes to the scaffold's nestedScroll modifier and to the top bar.
    // Grid scrolling collapses the bar, and the bar expands again only once the content is
    // scrolled back to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { Text(text = model.title) },
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        val isLoading by model.loadingFlow.collectAsState()
        // The list value is read again on each recomposition and reduced to a plain Boolean, so
        // any change in the data flow recomposes this scope and recomputes it.
        val isEmpty = model.dataFlow.collectAsState().value.isEmpty()
        // The error stays nullable here and is converted with toEmptyViewError only where
        // RecipeGrid is called.
        val error by model.errorFlow.collectAsState()
        // This controller and the renderer below are shared by AdsContainer and AdBanner.
        // RecipeGrid is given them too, so its ad cells share them with the sticky banner.
        val adsController = rememberAdsBanner(AdPlacementKind.HOME_TOP)
        val adsRenderer = rememberStickyBannerState()
        Box(Modifier.fillMaxSize()) {
            // StickyAdsContainer gets the view model wrapped in a ListModel and hands a list model
            // to its content lambda, and RecipeGrid uses that one. The column count comes from an
            // integer resource, so resource qualifiers can give different counts on different
            // screens.
            StickyAdsContainer(
                ListModel(model),
                Modifier.fillMaxSize(),
                adManager = adsController,
                stickyItemsTracker = adsRenderer,
            ) { listModel ->
                RecipeGrid(
                    listModel = listModel,
                    columns = GridCells.Fixed(integerResource(R.integer.search_results_columns)),
                    adsController = adsController,
                    adsRenderer = adsRenderer,
                    isLoading = isLoading,
                    isEmpty = isEmpty,
                    error = error.toEmptyViewError(),
                    windowSizeClass = windowSizeClass,
                    outerPadding = padding,
                    onReload = { model.reloadItems() },
                    onOpenRecipe = { onOpen(ItemInfo.Single.Item(it, model.listType.source)) },
                    onToggleFavorite = onToggleFavorite,
                )
            }
            // The banner is emitted after the container in the same Box, so it is drawn above the
            // grid. The scaffold padding keeps it clear of the top bar.
            StickyBanner(adsController, adsRenderer, Modifier.fillMaxWidth().padding(padding))
        }
    }
}

/**
 * Its defaults create a new banner controller and tracker, which no outside StickyBanner would
 * share, so the screen above passes in its own. The default itemContent draws only ListItem.Data
 * entries, and every other item kind renders nothing through it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecipeGrid(
    listModel: ListModel<LightRecipe, out AdListViewModel<LightRecipe>>,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    columns: GridCells,
    adsController: BannerState = rememberAdsBanner(AdPlacementKind.HOME_TOP),
    adsRenderer: StickyItemsTracker = rememberStickyBannerState(),
    isLoading: Boolean,
    isEmpty: Boolean,
    error: EasyEmptyViewError?,
    windowSizeClass: WindowSizeClass,
    outerPadding: PaddingValues,
    onReload: () -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    itemContent: @Composable LazyGridItemScope.(Int, ListItem<LightRecipe>, Modifier) -> Unit = { _, item, cellModifier ->
        if (item is ListItem.Data) {
            // The grid's cellModifier is extended with fillMaxWidth so the card fills the width of
            // its span.
            RecipeItem(
                item.value,
                RecipeCardType.Default,
                windowSizeClass.widthSizeClass,
                cellModifier.fillMaxWidth(),
                onClick = onOpenRecipe,
                onFavoriteClick = onToggleFavorite,
            )
        }
    },
) {
    // Start, end and bottom get the content inset, and no top inset is set here, so any top
    // padding comes only from the scaffold's outerPadding.
    val contentPadding = FoodSpacing.add(PaddingValues(start = FoodSpacing.content, end = FoodSpacing.content, bottom = FoodSpacing.content), outerPadding)
    // Rows are spaced by FoodSpacing.row and cells within a row by FoodSpacing.cell.
    val verticalArrangement = Arrangement.spacedBy(FoodSpacing.row)
    val horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)

    // Keyed on listModel, so the span lambda is rebuilt only when a different list model arrives.
    val span: LazyGridItemSpanScope.(Int, Container<*>) -> GridItemSpan = remember(listModel) {
        { _, container ->
            // Big articles take the whole row
            if (container.type == R.id.article_big) {
                // maxLineSpan is the number of cells in the line. With the fixed column count, for
                // example 3, a big article takes all 3 cells.
                GridItemSpan(maxLineSpan)
            } else {
                // All other containers, ad cells included, take whatever span cellSpan returns for
                // them.
                cellSpan(container)
            }
        }
    }

    // Pull-to-refresh is on, and the indicator gets outerPadding so it is placed with the scaffold
    // insets. Ad cells use StickyBannerLayout with the same adsRenderer, so the tracker follows
    // the same ad cells that the sticky banner uses.
    EasyAdVerticalGrid(
        listModel,
        adsController,
        modifier,
        columns = columns,
        state = gridState,
        refreshEnabled = true,
        refreshIndicator = { refreshing, state ->
            RefreshIndicator(refreshing, state, outerPadding)
        },
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        span = span,
        emptyContent = { grid ->
            EmptyViewContent(grid, isEmpty, isLoading, error, onReload)
        },
        loadingContent = { CircularProgressIndicator() },
        adContent = { state, cellModifier ->
            StickyBannerLayout(state, adsRenderer, cellModifier.fillMaxWidth())
        },
        itemContent = itemContent,
    )
    // This runs on every recomposition of RecipeGrid, after the grid is emitted, so the list model
    // gets window size changes such as rotation.
    listModel.updateWindowSizeClass(windowSizeClass)
}

/**
 * The flags and reload callback are folded into a remembered state from rememberEmptyViewState,
 * and retry is wired to onReload. The grid is handed to EmptyView as its content slot, and
 * EmptyView fills the whole available space.
 */
@Composable
fun EmptyViewContent(
    grid: @Composable () -> Unit,
    isEmpty: Boolean,
    isLoading: Boolean,
    error: EasyEmptyViewError?,
    onReload: () -> Unit,
) {
    EmptyView(
        rememberEmptyViewState(isEmpty, isLoading, error, retry = onReload),
        Modifier.fillMaxSize(),
    ) {
        grid()
    }
}
