/*
 * Builds the home videos screen: a scaffold with a scroll-aware top bar, an article grid fed by
 * the view model, and an ad banner laid over the grid. The loading, error and non-empty-data flows
 * are collected into Compose state at the scaffold level. They are passed down to
 * VideosSubListGridLambda along with the grid model, list state and banner trackers that
 * StickyBannerGrid supplies. The top banner state and sticky tracker are created once here and
 * handed both to the grid and to the overlay StickyBanner, so both work from the same objects.
 */
package app.videos

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.ads.StickyBannerGrid
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.rememberAdsBanner
import com.gardenor.food.ads.rememberStickyBannerState
import ads.compose.ListModel
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseHomeVideos(
    viewModel: ArticlesVideosSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember {
        // The default host is remembered, so the same snackbar state survives recomposition when
        // the caller passes none.
        SnackbarHostState()
    },
    onOpenVideo: (AbstractArticle) -> Unit,
    onBack: () -> Unit,
) {
    // Enter-always behavior hides the bar as content scrolls up and brings it back on any downward
    // scroll. The nestedScroll modifier on the scaffold is what feeds it the grid's scroll deltas.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { VideoListLambda(viewModel) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState
    ) { padding ->
        val loading = viewModel.loadingFlow.collectAsState()
        // The mapped flow is remembered per view model; without remember, a new flow would be
        // built on each recomposition and collection would restart. It starts as false, so an
        // empty list or no emission yet both mean no header.
        val loaded = remember(viewModel) { viewModel.dataFlow.map { it.isNotEmpty() } }.collectAsState(false)
        val error = viewModel.errorFlow.collectAsState()
        val topBannerState = rememberAdsBanner(AdPlacementKind.ARTICLE_LIST_TOP)
        val stickyState = rememberStickyBannerState()
        // Box stacks its children, so the banner placed after the grid is drawn on top of it.
        Box(Modifier.fillMaxSize()) {
            StickyBannerGrid(
                model = ListModel(viewModel),
                modifier = Modifier.fillMaxSize(),
                container = topBannerState,
                stickyBannerState = stickyState
            ) { gridModel, state, gridTopBannerState, gridStickyState, gridModifier ->
                VideosSubListGridLambda(
                    windowSizeClass = windowSizeClass,
                    padding = padding,
                    onOpenVideo = onOpenVideo,
                    loadingState = loading,
                    loadedState = loaded,
                    errorState = error,
                    viewModel = viewModel,
                    gridModel = gridModel,
                    state = state,
                    topBannerState = gridTopBannerState,
                    stickyState = gridStickyState,
                    modifier = gridModifier
                )
            }
            // Applies the scaffold's content padding so the overlay banner starts below the top
            // bar instead of under it.
            StickyBanner(topBannerState, stickyState, Modifier.fillMaxWidth().padding(padding))
        }
    }
}
