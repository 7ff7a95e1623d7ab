/*
 * Shows the notes screen: a centred spinner while the view model reports loading, otherwise a
 * scaffold with a collapsing top bar around a vertical grid of note cards. The grid's content
 * comes from NotesGridContent, built from the view model's current note list, which adds a spacer
 * item and then one card per note. The top bar's scroll behaviour is wired into the scaffold
 * through nested scroll, so scrolling the grid collapses the bar. Back, open and favourite actions
 * are passed up through the callbacks.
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
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesList(
    model: NotesListViewModel = viewModel(),
    widthSizeClass: Int = 0,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
  // Called before the loading branch, so it sits at the same position in both branches and its
  // remembered state survives the switch from loading to loaded.
  val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
  // While loading, only the spinner is shown, with no top bar and no back button.
  if (model.isLoading) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      CircularProgressIndicator()
    }
  } else {
    // The nested scroll connection hands the grid's scroll deltas to the top bar, which collapses
    // until it leaves the screen.
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
          AppTopBar(
              title = RatesSectionSingletons.ratesTitle,
              onBack = onBack,
              scrollBehavior = scrollBehavior,
          )
        },
        snackbarHostState = snackbarHostState,
    ) { padding ->
      val noteList = model.noteList.value
      // A single column on the smallest width class, two otherwise
      LazyVerticalGrid(
          columns = GridCells.Fixed(if (widthSizeClass == 0) 1 else 2),
          modifier = Modifier.padding(padding),
          state = rememberLazyGridState(),
          contentPadding = PaddingValues(FoodSpacing.content),
          reverseLayout = false,
          verticalArrangement = Arrangement.spacedBy(16.dp),
          horizontalArrangement = Arrangement.spacedBy(16.dp),
          flingBehavior = ScrollableDefaults.flingBehavior(),
          content = NotesGridContent(noteList, onOpen, model, onToggleFavorite),
      )
    }
  }
}
