/*
 * Marks the list as loading, then suspends while it reloads.
 */
package app.daldalor.recipes

import com.gardenor.food.daldaLor.recipes.RecipeListViewModel

suspend fun RecipeListViewModel.updateCategory() {
    loading.value = true
    reload()
}
