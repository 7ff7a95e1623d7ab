/*
 * Lays out the special page as a scaffold with a collapsing top bar that shows the model's title,
 * and a body that feeds the model's items, loading and error flags to an empty-state view wrapping
 * the page content. User actions leave through the callbacks, and retry calls the model's reload.
 */
package app.specialpage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import app.emptystate.rememberEmptyViewState
import app.emptystate.EmptyView
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel

object SpecialPageScreen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun showSpecialPage(
        widthSizeClass: WindowWidthSizeClass,
        modifier: Modifier = Modifier,
        snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
        model: SpecialPageViewModel = viewModel(),
        onOpenTag: (Long, String) -> Unit,
        onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
        onToggleFavorite: (AbstractRecipe) -> Unit,
        onClose: () -> Unit
    ) {
        val viewModel = model
        // The bar collapses as content scrolls up and expands again only once the content is back
        // at the top; the nestedScroll on the scaffold supplies those scroll events.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

        AppScaffold(
            modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                AppTopBar(
                    title = { SpecialPageTitle(viewModel) },
                    onClose = onClose,
                    scrollBehavior = scrollBehavior
                )
            },
            snackbarHostState = snackbarHostState
        ) { padding ->
            val isEmpty = viewModel.items.value.isEmpty()
            val loading = viewModel.loading.value
            val error = viewModel.error.value
            // Any error maps to the single Simple mode, and null means there is no error to show.
            val errorMode: EasyEmptyViewError? = if (error) EasyEmptyViewError.Simple else null
            // Remembered per view model, so the retry lambda keeps the same instance across
            // recompositions and is rebuilt only when the model changes.
            val onRetry = remember(viewModel) { { viewModel.reload() } }

            EmptyView(
                rememberEmptyViewState(isEmpty, loading, errorMode, retry = onRetry),
                Modifier.fillMaxSize()
            ) {
                SpecialPageContent(viewModel, padding, widthSizeClass, onOpenTag, onOpenRecipe, onToggleFavorite)
            }
        }
    }

}
