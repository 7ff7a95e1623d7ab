/*
 * Collects the player mode flow with a PlayerModeCollector that shares the list's layout manager.
 */
package com.gardenor.food.recipe.full

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.Flow

internal suspend fun playerModeCoroutine(flow: Flow<String>, fragment: RecipeFragment, manager: LinearLayoutManager) {
    flow.collect(PlayerModeCollector(fragment, manager))
}
