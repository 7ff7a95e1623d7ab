/*
 * Shows the comments in a scrolling grid beneath a collapsing top bar, or only a centered spinner
 * while the model reports loading. The grid reads the model's comment list once per content pass.
 * It hands that same list to a card renderer, a key mapper and a content-type mapper, so all three
 * index into the data that set the item count. With 5 comments, indices 0 to 4 are valid for each
 * of them. Nested scrolling ties the grid's scrolling to the top bar's scroll behavior.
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
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import app.food.FoodSpacing
import com.gardenor.food.account.sub_lists.CommentsListViewModel

/**
 * listState is used only as the scaffold's snackbar host, and onBack only by the top bar, which
 * exists only once loading has ended.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsListScreen(
    model: CommentsListViewModel = viewModel(),
    columns: Int = 0,
    listState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit
) {
    // Built before the loading branch, so the remembered bar state keeps its composition slot
    // either way; exitUntilCollapsed hides the bar as content scrolls up and shows it again only
    // when scrolled back to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    if (model.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // The scaffold's inner padding is applied to the grid, so its first row starts below the
        // top bar.
        AppScaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                AppTopBar(
                    title = CommentsSectionSingletons.commentsTitle,
                    onBack = onBack,
                    scrollBehavior = scrollBehavior
                )
            },
            snackbarHostState = listState,
            content = { padding ->
                val commentList = model.commentList.value
                LazyVerticalGrid(
                    // Any non-zero value switches to two columns
                    columns = GridCells.Fixed(if (columns != 0) 2 else 1),
                    modifier = Modifier.padding(padding),
                    state = rememberLazyGridState(),
                    contentPadding = PaddingValues(FoodSpacing.content),
                    reverseLayout = false,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    flingBehavior = ScrollableDefaults.flingBehavior(),
                    content = {
                        val item = CommentsListItem(commentList)
                        items(
                            count = commentList.size,
                            key = ListItemKeyMapper(commentList, CommentIdentity),
                            contentType = CommentContentTypeMapper(commentList, CommentViewType)
                        ) { index -> item.Content(index) }
                    })
            }
        )
    }
}
