/*
 * Picks one of three states for the article tabs screen: an error view, a centered spinner, or the
 * banner scaffold wrapping the tab content. In the content case, the screen's modifier goes to the
 * scaffold. The content then receives the banner state, sticky tracker, slot registry and
 * container modifier that the scaffold hands back, rather than the screen's own values.
 */
package app.articles.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.emptystate.EmptyView
import app.emptystate.rememberEmptyViewState
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyBannerScaffold
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.collections.immutable.PersistentList

/** Article tabs screen with the sticky banner around the tab carousels. */
@Composable
fun ArticleTabsScreen(
    articlesByTab: SnapshotStateMap<ArticleTab, PersistentList<LightArticle>>,
    modifier: Modifier = Modifier,
    bannerState: BannerState,
    itemSize: Int,
    contentPadding: PaddingValues,
    onArticleClick: (ArticleTab, AbstractArticle) -> Unit,
    onArticleSelected: (AbstractArticle) -> Unit,
    onTabClick: (ArticleTab) -> Unit,
    isLoading: Boolean,
    isError: Boolean,
    onRetry: () -> Unit,
) {
    // The error branch comes first, so when isError and isLoading are both true the error view
    // wins.
    when {
        // onRetry is passed as the empty view's retry callback.
        isError -> EmptyView(rememberEmptyViewState(true, false, EasyEmptyViewError.Simple, retry = onRetry), modifier)
        // The spinner box fills the available space and centers the indicator while data loads.
        isLoading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        else -> StickyBannerScaffold(bannerState, modifier) { state, stickyState, stickyInfo, containerModifier ->
            ArticleTabsContent(
                bannerState = state,
                stickyState = stickyState,
                stickyInfo = stickyInfo,
                modifier = containerModifier,
                contentPadding = contentPadding,
                articlesByTab = articlesByTab,
                itemSize = itemSize,
                onArticleSelected = onArticleSelected,
                onTabClick = onTabClick,
                onArticleClick = onArticleClick,
            )
        }
    }
}
