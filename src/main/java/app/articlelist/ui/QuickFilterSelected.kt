/*
 * Stores the chosen quick filter, or null, in the view model's saved state under "filter". It then
 * refreshes the filtered articles in a view-model coroutine.
 */
package app.articlelist.ui

import androidx.lifecycle.viewModelScope
import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import kotlinx.coroutines.launch

internal class QuickFilterSelected(private val viewModel: ArticleListViewModel) : (QuickFilter?) -> Unit {
    override fun invoke(filter: QuickFilter?) {
        // The save runs before launch is called, so it has finished before the refresh coroutine
        // starts.
        viewModel.savedState.save(filter, "filter")
        viewModel.viewModelScope.launch {
            SetQuickFilterAction(viewModel).invoke()
        }
    }
}
