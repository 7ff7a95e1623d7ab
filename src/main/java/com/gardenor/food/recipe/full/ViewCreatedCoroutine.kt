/*
 * Launches the player mode and recipe event collectors as two independent coroutines in the given
 * scope, which bounds how long they run.
 */
package com.gardenor.food.recipe.full

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun viewCreatedCoroutine(
        scope: CoroutineScope,
        fragment: RecipeFragment,
        manager: LinearLayoutManager
) {
    scope.launch { playerModeCoroutine(fragment.displayViewModel.modeEvents, fragment, manager) }
    scope.launch { recipeInfoCoroutine(fragment.viewModel.recipeEvents, fragment) }
}
