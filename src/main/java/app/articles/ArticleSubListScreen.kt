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
import androidx.lifecycle.viewmodel.compose.viewModel
import app.list.AdListSource
import app.ui.buttons.BackTopAppBar
import app.ui.buttons.ScaffoldWithTitleLight
import com.gardenor.food.ads.AdsList
import com.gardenor.food.ads.BottomAdBanner
import com.gardenor.food.ads.rememberAdState
import com.gardenor.food.ads.rememberBannerState
import com.gardenor.food.article.list.home.ArticleSubListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleSubListScreen(
    model: ArticleSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit
) {
    // The scaffold gets this connection so list scrolling hides the top bar, and any upward scroll
    // brings it back.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    ScaffoldWithTitleLight(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            BackTopAppBar(
                title = { ArticleListContent(model) },
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHostState = snackbarHostState
    ) { padding ->
        val items by model.items.collectAsState()
        // Each flow is collected on its own, so a change in any one recomposes the list content.
        val uiState by model.uiState.collectAsState()
        val loadMoreState by model.loadMoreState.collectAsState()
        // The list and the bottom banner share the same remembered states, so both act on the same
        // ads.
        val adState = rememberAdState()
        val bannerState = rememberBannerState()
        Box(Modifier.fillMaxSize()) {
            AdsList(
                AdListSource(model),
                Modifier.fillMaxSize(),
                adState = adState,
                bannerState = bannerState
            ) {
                ArticleSubListItems(
                    windowSizeClass,
                    padding,
                    items,
                    uiState,
                    loadMoreState,
                    model,
                    onOpenArticle
                )
            }
            // Coming after the list in the Box, the banner is drawn over it, and the padding keeps
            // it clear of the scaffold bars.
            BottomAdBanner(adState, bannerState, Modifier.fillMaxWidth().padding(padding))
        }
    }
}
