/*
 * Shows the filtered list's title, which comes from the string resource of the view model's
 * section.
 */
package app.recipe.filter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.recipe.filter.FilteredSubListViewModel

class FilteredListContentLambda(val viewModel: FilteredSubListViewModel) {
    @Composable
    operator fun invoke() {
        // Turning off softWrap and setting maxLines to 1 keep the title on a single line, and any
        // overflow is cut with an ellipsis.
        Text(
            stringResource(viewModel.listType.titleRes),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
