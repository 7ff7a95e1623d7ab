/*
 * Handles each emitted ad placement kind by starting an ad load on the view model, but only when
 * that placement has no recorded state or is NOT_LOADED. The state map is shared with
 * RecipeViewModel and is written before loadAd runs.
 */
package com.gardenor.food.recipe.full;

import com.gardenor.food.ads.AdManager;

import hw.y_2;

import kotlinx.coroutines.flow.FlowCollector;

public final class RecipeAdCollector implements FlowCollector {

    public final RecipeViewModel viewModel;

    public RecipeAdCollector(RecipeViewModel recipeViewModel) {
        this.viewModel = recipeViewModel;
    }

    @Override
    public final Object emit(Object obj, mw.d_2 continuation) {
        AdManager.AdPlacementKind adPlacementKind = (AdManager.AdPlacementKind) obj;
        RecipeViewModel recipeViewModel = this.viewModel;
        RecipeViewModel.LoadState loadState = recipeViewModel.adLoadStates.get(adPlacementKind);
        // Any other state, such as LOADING, skips the load, so a placement emitted again while its
        // first load is still marked LOADING does not start a second one.
        if (loadState == null || loadState == RecipeViewModel.LoadState.NOT_LOADED) {
            RecipeViewModel.LoadState loading = RecipeViewModel.LoadState.LOADING;
            // Marking LOADING before calling loadAd means the guard above already sees the
            // placement as in progress even if loadAd suspends.
            recipeViewModel.adLoadStates.put(adPlacementKind, loading);
            Object emitAdsState = recipeViewModel.loadAd(adPlacementKind, continuation);
            // A suspension marker from loadAd is passed straight back so the collector pauses;
            // otherwise emit ends with y_2.a whether or not a load began.
            if (emitAdsState == nw.a_2.COROUTINE_SUSPENDED) {
                return emitAdsState;
            }
        }
        return y_2.a;
    }
}
