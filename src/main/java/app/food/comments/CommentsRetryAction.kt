package app.food.comments

import com.gardenor.food.recipe.full.comments.CommentsViewModel
import kotlinx.coroutines.launch
import com.gardenor.food.util.AndroidUtils

class CommentsRetryAction(private val viewModel: CommentsViewModel) : () -> Unit {
    override fun invoke() {
        // The reload runs in the view model's scope, so it outlives the composition that triggered
        // it.
        AndroidUtils.viewModelScope(viewModel).launch(block = CommentsRetryLoad(viewModel))
    }
}
