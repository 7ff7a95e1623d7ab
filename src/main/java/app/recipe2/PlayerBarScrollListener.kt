/*
 * Switches the video between embedded and player-bar modes as the list scrolls, emitting the
 * wanted mode on the view model's toastEvents only when it changes.
 */
package app.recipe2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.emitInScope
import com.gardenor.food.recipe.full.RecipeViewModel

class PlayerBarScrollListener(private val viewModel: RecipeViewModel, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // An empty list gives -1, which also maps to embed.
        val scrolledPassed = firstVisible > 0
        if (!viewModel.isHiddenBanner.value && viewModel.videoDisplayMode != "dedicated") {
            // Player bar once the list is scrolled past its first item, embedded otherwise
            val mode = if (scrolledPassed) "player_bar" else "embed"
            // Switches from pip or hidden into player_bar are suppressed, so in pip, item 3 first
            // visible sends nothing, while item 0 sends embed.
            if (viewModel.videoDisplayMode != mode && (viewModel.videoDisplayMode != "pip" || mode != "player_bar") && (viewModel.videoDisplayMode != "hidden" || mode != "player_bar")) {
                viewModel.toastEvents.emitInScope(viewModel, mode)
            }
        }
    }
}
