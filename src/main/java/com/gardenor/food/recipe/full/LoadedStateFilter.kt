package com.gardenor.food.recipe.full

import com.gardenor.food.ads.AdManager

/**
 * Tells whether the banner of an entry is loaded
 */
internal object LoadedStateFilter : (Map.Entry<AdManager.AdPlacementKind, RecipeViewModel.LoadState>) -> Boolean {
    /**
     * Only LOADED counts, so NOT_LOADED and ERROR both give false.
     */
    override fun invoke(entry: Map.Entry<AdManager.AdPlacementKind, RecipeViewModel.LoadState>): Boolean {
        return entry.value == RecipeViewModel.LoadState.LOADED
    }
}
