/*
 * Returns the placement key of a banner load-state map entry and drops its state.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.ads.AdManager

internal object KeyExtractor : (Map.Entry<AdManager.AdPlacementKind, RecipeViewModel.LoadState>) -> AdManager.AdPlacementKind {
    override fun invoke(entry: Map.Entry<AdManager.AdPlacementKind, RecipeViewModel.LoadState>): AdManager.AdPlacementKind {
        return entry.key
    }
}
