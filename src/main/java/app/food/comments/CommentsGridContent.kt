/*
 * Adapts the comments screen's state holders into a single call to CommentsGrid. The loading,
 * empty and error states come from outside. The error is converted with toEmptyViewError, and
 * retrying goes back to the comments view model.
 */
package app.food.comments

import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.recipe.full.comments.CommentsViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import app.list.GridModel
import errors.toEmptyViewError

class CommentsGridContent(private val listState: m0.b_2, private val contentPadding: PaddingValues, private val onReportComment: (Long?) -> Unit, private val loadingState: State<Boolean>, private val emptyState: State<Boolean>, private val errorState: State<Throwable>, private val commentsViewModel: CommentsViewModel) {
    @Composable
    operator fun invoke(gridModel: GridModel, state: LazyGridState, topBannerState: DfpBannerContainerState, stickyState: StickyItemsTracker, gridModifier: Modifier) {
        // Reading the State values during composition subscribes this call to them, so the grid
        // recomposes whenever loading, empty or error changes.
        val isLoading = loadingState.value
        val isEmpty = emptyState.value
        val error = errorState.value
        // GridCells.Fixed(1) lays the comments out as a single column. A fresh retry action
        // wrapping the view model is built on each composition.
        CommentsGrid(gridModel, gridModifier, state, GridCells.Fixed(1), topBannerState, stickyState, isLoading, isEmpty, error.toEmptyViewError(), listState, contentPadding, CommentsRetryAction(commentsViewModel), onReportComment)
    }

}
