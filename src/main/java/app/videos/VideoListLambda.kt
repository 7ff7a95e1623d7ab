/*
 * Top-bar title showing the string resource given by the view model's search type, limited to one
 * line and ellipsized when it is too long.
 */
package app.videos

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel

@Composable
fun VideoListLambda(viewModel: ArticlesVideosSubListViewModel) {
    Text(
        text = stringResource(viewModel.searchType.titleRes),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
