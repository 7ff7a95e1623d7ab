/*
 * Stores each emitted player mode in the view model, scrolling past item 0 when leaving dedicated
 * mode for pip or the player bar.
 */
package com.gardenor.food.recipe.full

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerModeCollector(private val fragment: RecipeFragment, private val manager: LinearLayoutManager) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (fragment.viewModel.videoDisplayMode == "dedicated" && (value == "pip" || value == "player_bar"))
            // Scroll past the first item when the player leaves the dedicated view
            if (manager.findFirstVisibleItemPosition() == 0) {
                manager.scrollToPositionWithOffset(1, 0)
            }
        // Runs for every value, whether or not a scroll happened.
        fragment.viewModel.videoDisplayMode = value
    }
}
