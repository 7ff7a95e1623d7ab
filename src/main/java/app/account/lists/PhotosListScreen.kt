/*
 * Shows the member's photos screen, switching between a full-screen spinner and a scaffolded grid
 * on the model's loading state. The grid's cells come from PhotosGridContent with the same columns
 * value and model. A single scroll behavior ties the grid's scrolling to the top bar.
 */
package app.account.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.food.FoodSpacing
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.gardenor.food.account.sub_lists.PhotosListViewModel

/**
 * The member's photos under a collapsing top bar, as the other account lists show theirs: two
 * columns on a phone (a columns value of 0), four on wider screens; a spinner while loading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotosListScreen(model: PhotosListViewModel = viewModel(), columns: Int = 0, onBack: () -> Unit) {
    // The same behavior goes to the scaffold's nestedScroll and to the top bar, so scrolling the
    // grid collapses the bar until it leaves.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // isLoading reads a Compose state, so setLoading recomposes this screen; while it is true
    // there is no top bar and no back button.
    if (model.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // Any columns value other than 0 gives four cells a row: 0 gives 2, while 1 or 3 both give
        // 4.
        AppScaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                AppTopBar(title = PicturesSectionSingletons.picturesTitle, onBack = onBack, scrollBehavior = scrollBehavior)
            },
        ) { padding ->
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (columns == 0) 2 else 4),
                modifier = Modifier.padding(padding),
                contentPadding = PaddingValues(FoodSpacing.content),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                content = PhotosGridContent(columns, model),
            )
        }
    }
}
