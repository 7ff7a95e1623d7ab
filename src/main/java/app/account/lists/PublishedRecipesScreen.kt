/*
 * Shows the user's published recipes, or only a centered spinner while the view model reports
 * loading. Once loaded, a scaffold holds a top bar and a vertical grid that share one
 * exit-until-collapsed scroll behavior, so scrolling the grid collapses the bar. The grid's column
 * count comes from selectionFlags, and its items come from PublishedRecipesGridContent, which
 * receives the model and the open and favorite callbacks.
 */
package app.account.lists

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.food.FoodSpacing
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar

/**
 * Published recipes screen: a progress indicator while loading, otherwise a scaffold
 * with a collapsing top bar and a grid of recipes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublishedRecipesScreen(
    model: PublishedRecipesListViewModel = viewModel(),
    selectionFlags: Int,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit = {},
) {
    // Called before the loading check so it runs on every pass; this one object feeds both the
    // scaffold's nestedScroll modifier and the top bar, and both need it to tie grid scrolling to
    // the bar's collapse.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    if (model.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // Nothing below runs while loading, so no top bar or back button shows until a later pass
        // finds isLoading false.
        return
    }

    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = PublishedSectionSingletons.publishedTitle,
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        // One column for a selectionFlags of 0 (a phone), two otherwise.
        LazyVerticalGrid(
            state = rememberLazyGridState(),
            columns = GridCells.Fixed(if (selectionFlags == 0) 1 else 2),
            modifier = Modifier.padding(padding),
            contentPadding = PaddingValues(FoodSpacing.content),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = ScrollableDefaults.flingBehavior(),
            reverseLayout = false,
        ) {
            // Invoked with this LazyGridScope, so the items it adds land in the grid set up above,
            // inside the scaffold padding and FoodSpacing.content.
            PublishedRecipesGridContent(
                columns = selectionFlags,
                model = model,
                onToggleFavorite = onToggleFavorite,
                onOpen = onOpen,
            ).invoke(this)
        }
    }
}
