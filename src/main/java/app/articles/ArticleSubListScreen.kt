/*
 * Full-screen article list for one tab. The top bar shows the tab title and scrolls away with the
 * list. The body collects the model's data, loading and error flows and sets up the top banner ad
 * state and a sticky-item tracker. It passes these to the grid inside StickyAdsContainer. A
 * StickyBanner is drawn over the list in the same Box.
 */
package app.articles

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.lifecycle.viewmodel.compose.viewModel
import ads.compose.ListModel
import ads.compose.columnCount
import app.articlelist.ui.ArticleGrid
import app.emptystate.toEmptyViewError
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyAdsContainer
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.ads.rememberAdsBanner
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.article.list.home.ArticleSubListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.tagging.source.ArticleSource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleSubListScreen(
    model: ArticleSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit
) {
    // With enterAlways, the bar hides while scrolling toward later items and comes back on any
    // scroll the other way.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // nestedScroll passes the content's scroll events to the bar's behavior. Without it the top
    // bar would stay fixed.
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { ArticleListContent(model) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState
    ) { padding ->
        val isEmpty = model.dataFlow.collectAsState().value.isEmpty()
        // Drives the grid footer, which is shown only while loading is true.
        val isLoading by model.loadingFlow.collectAsState()
        // A null error is passed on and converted by toEmptyViewError in ArticleSubListItems.
        val error by model.errorFlow.collectAsState()
        // The banner state is keyed to the ARTICLE_LIST_TOP placement, matching the model's
        // createTopAd.
        val adState = rememberAdsBanner(AdPlacementKind.ARTICLE_LIST_TOP)
        val bannerState = rememberStickyBannerState()
        Box(Modifier.fillMaxSize()) {
            StickyAdsContainer(
                remember(model) { ListModel(model) },
                Modifier.fillMaxSize(),
                adManager = adState,
                stickyItemsTracker = bannerState
            ) { listModel ->
                ArticleSubListItems(
                    windowSizeClass,
                    padding,
                    listModel,
                    isEmpty,
                    isLoading,
                    error,
                    model,
                    adState,
                    bannerState,
                    onOpenArticle
                )
            }
            // Drawn after the container, so the Box places it on top of the list. The scaffold
            // padding keeps it below the top bar.
            StickyBanner(adState, bannerState, Modifier.fillMaxWidth().padding(padding))
        }
    }
}

/** The tab's articles in the article grid, each opened with the tab as its source. */
@Composable
fun ArticleSubListItems(
    windowSizeClass: WindowSizeClass,
    padding: PaddingValues,
    listModel: ListModel<LightArticle, ArticleSubListViewModel>,
    isEmpty: Boolean,
    isLoading: Boolean,
    error: Throwable?,
    model: ArticleSubListViewModel,
    adState: BannerState,
    bannerState: StickyItemsTracker,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit
) {
    // The number of columns is fixed by the window size class. The header appears only when there
    // is data, and reload asks the model to load its items again.
    ArticleGrid(
        listModel,
        columns = GridCells.Fixed(columnCount(windowSizeClass)),
        bannerContainer = adState,
        stickyTracker = bannerState,
        hasHeader = !isEmpty,
        hasFooter = isLoading,
        error = error.toEmptyViewError(),
        windowSizeClass = windowSizeClass,
        outerPadding = padding,
        onReload = { model.reloadItems() },
        onOpenArticle = { onOpenArticle(ItemInfo.Single.Item(it, ArticleSource.ARTICLES, model.searchType.title)) }
    )
}
