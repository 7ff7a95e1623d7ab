/*
 * Grid body for the videos list. It reads the collected loading, non-empty and error states and
 * maps them onto ArticleGrid's header, footer and error inputs. The column count follows the
 * window width class, each cell is drawn by ArticleListItemLambda, and retry reloads items through
 * the view model.
 */
package app.videos

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ads.compose.ListModel
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import app.emptystate.toEmptyViewError
import app.articlelist.ui.ArticleGrid

@Composable
fun VideosSubListGridLambda(
    windowSizeClass: WindowSizeClass,
    padding: PaddingValues,
    onOpenVideo: (AbstractArticle) -> Unit,
    loadingState: State<Boolean>,
    loadedState: State<Boolean>,
    errorState: State<Throwable?>,
    viewModel: ArticlesVideosSubListViewModel,
    gridModel: ListModel<LightArticle, ArticlesVideosSubListViewModel>,
    state: LazyGridState,
    topBannerState: BannerState,
    stickyState: StickyItemsTracker,
    modifier: Modifier
) {
    // One column on compact widths, three otherwise.
    val cells = GridCells.Fixed(if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 1 else 3)
    // Reading value here subscribes this composable, so it recomposes whenever loading, loaded or
    // error changes.
    val loading = loadingState.value
    // The header shows only once data exists and the footer only while loading; for example, a
    // first load with no items yet gives a footer but no header.
    val loaded = loadedState.value
    // Called without a safe call, so toEmptyViewError takes a nullable receiver and also handles
    // the no-error case.
    val error = errorState.value.toEmptyViewError()
    // onReload gets a new RetryLoadLambda on each recomposition, while the click adapter is
    // remembered per onOpenVideo so its identity stays stable.
    ArticleGrid(
        listModel = gridModel,
        modifier = modifier,
        gridState = state,
        columns = cells,
        bannerContainer = topBannerState,
        stickyTracker = stickyState,
        hasHeader = loaded,
        hasFooter = loading,
        error = error,
        windowSizeClass = windowSizeClass,
        outerPadding = padding,
        onReload = RetryLoadLambda(viewModel),
        onOpenArticle = remember(onOpenVideo) { ArticleClickAdapter(onOpenVideo) }
    ) { _, item, cellModifier ->
        ArticleListItemLambda(item, cellModifier, onOpenVideo)
    }
}
