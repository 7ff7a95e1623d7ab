/*
 * Pushes a fade fraction computed from the fragment and its recycler view into the display view
 * model's playback progress value.
 */
package app.recipe2

import androidx.recyclerview.widget.RecyclerView
import com.gardenor.food.recipe.full.RecipeFragment

class ToolbarVisibilityUpdater(
    private val fragment: RecipeFragment,
    private val recyclerView: RecyclerView
) {
    suspend operator fun invoke() {
        fragment.displayViewModel.playbackProgress.value = RecipeFragment.computeFadeFraction(fragment, recyclerView)
    }
}
