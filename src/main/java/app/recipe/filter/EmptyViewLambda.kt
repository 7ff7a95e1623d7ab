/*
 * Captures the arguments for EmptyViewContent so that the call can be stored and later invoked as
 * a composable with no parameters.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable
import com.gardenor.core.empty.compose.EasyEmptyViewError

class EmptyViewLambda(
    val content: @Composable () -> Unit,
    val isEmpty: Boolean,
    val isLoading: Boolean,
    val error: EasyEmptyViewError?,
    val filterKey: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        EmptyViewContent(content, isEmpty, isLoading, error, filterKey)
    }
}
