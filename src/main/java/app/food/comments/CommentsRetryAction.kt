/*
 * Adapts reloading comments into a plain callback that launches the reload in the view model's
 * scope.
 */
package app.food.comments

import com.gardenor.food.recipe.full.comments.CommentsViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Launching in viewModelScope ties the reload to the view model's lifetime rather than to the
 * caller's.
 */
class CommentsRetryAction(private val viewModel: CommentsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.reloadItems() }
    }
}
