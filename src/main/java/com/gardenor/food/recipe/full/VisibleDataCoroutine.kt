/*
 * Passes the visible page state through to RecipeViewModel.appendPageItems, with the held view
 * model as its first argument.
 */
package com.gardenor.food.recipe.full

import android.util.SparseArray
import polling.PollState

class VisibleDataCoroutine(private val viewModel: RecipeViewModel) {
    /**
     * The arguments are forwarded unchanged and in their declared order, and the result of
     * appendPageItems is returned as the result of run.
     */
    suspend fun run(
            uiState: RecipeViewModel.RecipeState,
            dataState: RecipeViewModel.Tab,
            bodyState: PollState.Loaded,
            headerData: List<Any?>,
            pagesData: SparseArray<Any?>,
            isLoading: Boolean,
            isRefreshing: Boolean,
            error: Throwable?
    ) = RecipeViewModel.appendPageItems(
            viewModel,
            uiState,
            dataState,
            bodyState,
            headerData,
            pagesData,
            isLoading,
            isRefreshing,
            error
    )
}
