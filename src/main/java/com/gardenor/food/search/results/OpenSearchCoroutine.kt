/*
 * Handles opening a recipe from search results. It saves light recipes, sends a search-click
 * analytics event and emits an open-recipe event carrying the loaded items, last loaded page and
 * more-data flag.
 */
package com.gardenor.food.search.results

import analytics.Analytics
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tagging.source.RecipeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.openSearchCoroutine(model: SearchResultsListViewModel, recipe: AbstractRecipe) {
    // With no search key, nothing is saved, logged or emitted.
    val searchKey = model.searchKey(1) ?: return

    launch {
        // NonCancellable lets the save finish even if the scope is cancelled. Launching it keeps
        // the event emission from waiting on it.
        withContext(NonCancellable) {
            (recipe as? LightRecipe)?.let {
                model.recipeRepository.save(it)
            }
        }
    }
    // With no active search, both values are null and no analytics event is sent.
    val (eventName, query) = when (val search = model.search) {
        null -> null to null
        is SearchResultsListViewModel.Search.Category -> "Clic_Search_Thematic" to search.category.title
        is SearchResultsListViewModel.Search.Query -> "Clic_Search_All" to search.query
    }
    if (eventName != null && query != null) {
        Analytics.event(eventName).apply {
            putString("Query", query)
        }.send()
    }
    model.openRecipeEvent.emit(
        ItemInfo.Multiple.Paged(
            id = recipe.id,
            source = RecipeSource.SEARCH,
            requestKey = searchKey,
            loadedData = model.items.value,
            lastLoadedPage = model.lastLoadedPage.get(),
            hasMoreData = model.hasMoreData.value,
        )
    )
}
