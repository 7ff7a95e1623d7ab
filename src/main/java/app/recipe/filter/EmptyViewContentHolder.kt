/*
 * Holds one shared composable that shows a load error as an empty-state view with a retry action.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError
import app.emptystate.rememberEmptyViewStateForError
import app.emptystate.EmptyView

object EmptyViewContentHolder {
    /**
     * The Throwable is wrapped as an exception-type empty-view error, and onRetryLoading becomes
     * the view's retry action.
     */
    val emptyStateContent: @Composable z.x_2.(Throwable, () -> Unit, y0.h_2) -> Unit =
        { error, onRetryLoading, cellModifier ->
            EmptyView(
                state = rememberEmptyViewStateForError(
                    error = EasyEmptyViewError.Exception(error),
                    onRetry = onRetryLoading,
                ),
                modifier = x.r1_2.f(cellModifier, 1f)
            )
        }
}
