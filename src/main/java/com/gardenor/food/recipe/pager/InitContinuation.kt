/*
 * Fills recipes while holding mutex, either from a list taken once out of PendingRecipes or by
 * loading pages 1 through totalPages and dropping repeated ids. Once the lock is released, it
 * emits the opened recipe's index, or a refresh event when that recipe is absent.
 */
package com.gardenor.food.recipe.pager

import app.coroutines.emitSuspend
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.util.PendingRecipes
import kotlinx.coroutines.sync.withLock

// Restores the recipes handed over under the data key, or reloads every page, then scrolls to the opened recipe.
internal suspend fun RecipePagerViewModel.loadInitialRecipes() {
    var scrollToPosition = -1
    mutex.withLock {
        @Suppress("UNCHECKED_CAST")
        val pendingRecipes = PendingRecipes.remove(dataKey) as List<AbstractRecipe>?
        if (pendingRecipes != null) {
            recipes.value = pendingRecipes
            scrollToPosition = pendingRecipes.indexOfFirst { it.id == info.id }
        } else {
            val recipeSet = mutableSetOf<RecipePagerViewModel.RecipeWithId>()
            // When totalPages is below 1 the range is empty and recipes becomes an empty list.
            for (page in 1..totalPages) {
                recipeSet.addAll(dataSource.loadPage(info, page).map { RecipePagerViewModel.RecipeWithId(it) })
            }
            recipes.value = recipeSet.map { it.recipe }
            // mutableSetOf keeps insertion order and the first copy, so pages [a,b] and [b,c] give
            // [a,b,c] and set indices match the list.
            scrollToPosition = recipeSet.indexOfFirst { it.recipeId == info.id }
        }
    }
    if (scrollToPosition >= 0) {
        this@loadInitialRecipes.scrollToPosition.emit(scrollToPosition)
    } else {
        refreshEvents.emitSuspend()
    }
}
