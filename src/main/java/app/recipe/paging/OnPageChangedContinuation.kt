package app.recipe.paging

import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.pager.RecipePagerViewModel
import kotlinx.coroutines.launch

/**
 * The mutex guards only the snapshot read, and the load itself runs in a separate coroutine.
 */
suspend fun onPageChanged(
    viewModel: RecipePagerViewModel,
    position: Int
) {

    viewModel.mutex.lock()
    try {

        val recipes = viewModel.recipes.snapshot()

        // Load the next page once the position comes within three items of the end
        if (position + 3 <= recipes.size) return

        // Launched rather than called, because loadNextPage locks the same non-reentrant mutex. It
        // waits until the finally below unlocks.
        viewModel.viewModelScope.launch {
            loadNextPage(viewModel)
        }

    } finally {
        viewModel.mutex.unlock()
    }
}
