/*
 * Retry callback that launches reloadItems in viewModelScope, so a pending reload is cancelled
 * when the view model is cleared.
 */
package app.videos

import androidx.lifecycle.viewModelScope
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
import kotlinx.coroutines.launch

class RetryLoadLambda(private val viewModel: ArticlesVideosSubListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.reloadItems()
        }
    }
}
