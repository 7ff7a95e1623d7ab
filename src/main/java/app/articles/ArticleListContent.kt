/*
 * Shows the current tab's title, read from its titleRes string resource, on a single line that
 * ends in an ellipsis when too long.
 */
package app.articles

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.gardenor.food.article.list.home.ArticleSubListViewModel

@Composable
fun ArticleListContent(
    model: ArticleSubListViewModel
) {
    val title = stringResource(model.searchType.titleRes)

    Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
