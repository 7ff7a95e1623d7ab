/*
 * Feeds the tag view model's loading, data and error flows into a recipe grid, and collapses the
 * top bar as the grid scrolls. Reloading is delegated to the model. A tapped recipe is opened on
 * its own, without the rest of the list.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.viewModel
import ads.compose.ListModel
import ads.compose.columnCount
import app.emptystate.toEmptyViewError
import app.recipe.filter.RecipeGrid
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tag.TagRecipesListViewModel
import com.gardenor.food.tagging.source.RecipeSource

/**
 * The recipes of one tag, page by page with their ads, under the tag's title: a tap opens the
 * recipe, the heart toggles its favorite, the close button leaves.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TagRecipesList(
    model: TagRecipesListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onClose: () -> Unit,
    onRecipeClick: (ItemInfo<AbstractRecipe>) -> Unit,
    onFavorite: (AbstractRecipe) -> Unit,
) {
    // With exitUntilCollapsed, the bar shrinks as the content scrolls up and only expands again
    // once the content is back at its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The nested-scroll modifier on the scaffold passes the grid's scroll events to the bar's
    // behavior; without it the bar would never collapse.
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = { AppTopBar(title = { Text(model.title) }, onClose = onClose, scrollBehavior = scrollBehavior) },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        val isLoading by model.loadingFlow.collectAsState()
        // Only whether the data is empty is passed to the grid, but this still recomposes on every
        // change to the data.
        val isEmpty = model.dataFlow.collectAsState().value.isEmpty()
        // The error is mapped for the grid's empty view.
        val error by model.errorFlow.collectAsState()
        // Keyed on the model, so one ListModel lasts across recompositions and a new one is built
        // only for a different view model.
        val listModel = remember(model) { ListModel(model) }
        // The column count follows the window size class. Each tap wraps the recipe as a single
        // item with source HOME and the tag's title.
        RecipeGrid(
            listModel = listModel,
            modifier = Modifier.fillMaxSize(),
            columns = GridCells.Fixed(columnCount(windowSizeClass)),
            isLoading = isLoading,
            isEmpty = isEmpty,
            error = error.toEmptyViewError(),
            windowSizeClass = windowSizeClass,
            outerPadding = padding,
            onReload = { model.reloadItems() },
            onOpenRecipe = { onRecipeClick(ItemInfo.Single.Item(it, RecipeSource.HOME, model.title)) },
            onToggleFavorite = onFavorite,
        )
    }
}
