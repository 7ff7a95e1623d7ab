package com.gardenor.food.recipe.full

import banner.BannerEvent
import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.withLock

/**
 * Records the load state of the banner of [adKey] for each event, under the view model's banner lock
 */
internal suspend fun Flow<BannerEvent>.processBannerEvents(viewModel: RecipeViewModel, adKey: AdManager.AdPlacementKind) {
    // collect suspends until the flow ends, so the calling coroutine stays busy for the flow's
    // lifetime.
    collect { event ->
        viewModel.bannerMutex.withLock {
            // A later event overwrites the earlier state for the key. Other event types leave it
            // unchanged.
            when (event) {
                is BannerEvent.Loaded -> viewModel.bannerLoadStates.put(adKey, RecipeViewModel.LoadState.LOADED)
                is BannerEvent.NotLoaded -> viewModel.bannerLoadStates.put(adKey, RecipeViewModel.LoadState.NOT_LOADED)
                is BannerEvent.Error -> viewModel.bannerLoadStates.put(adKey, RecipeViewModel.LoadState.ERROR)
                else -> Unit
            }
        }
    }
}
