/*
 * Holds the state for paging through recipes: info and dataKey read from the saved state, the
 * recipe list, the page count and a loading flag. visibleData combines the list with the flag into
 * display rows, while scrollToPosition and refreshEvents carry one-off events to collectors. The
 * mutex is shared with loadInitialRecipes.
 */
package com.gardenor.food.recipe.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import coroutines.PagedFlow
import app.list2.Container
import app.recipe.paging.RecipeStoreCache
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import ui.progressItem
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex

class RecipePagerViewModel(
    internal val dataSource: RecipeStoreCache,
    handle: SavedStateHandle,
) : ViewModel() {
    companion object
    internal val initialized = AtomicBoolean(false)
    internal val info = handle.requireSavedStateValue<ItemInfo.Multiple<AbstractRecipe>>("info")
    internal val dataKey = handle.requireSavedStateValue<UUID>("dataKey")
    internal val recipes = PagedFlow<AbstractRecipe>()
    /**
     * Starts at the last page already loaded; loadInitialRecipes reloads from page 1 up to this
     * value.
     */
    internal var totalPages = info.lastLoadedPage
    val source: Source = info.source
    val title: String? = info.title
    /**
     * While true, visibleData appends a progress row after the recipes.
     */
    internal val loadingState = MutableStateFlow(info.hasMoreData)
    internal val mutex = Mutex()

    // Recipes compare by id only, so a set drops duplicates returned by several pages.
    internal class RecipeWithId(val recipe: AbstractRecipe) {
        val recipeId: Long = recipe.id
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RecipeWithId
            if (recipeId != other.recipeId) return false
            return true
        }
        override fun hashCode(): Int {
            // Uses only the id, matching equals, so copies with the same id collapse in a set.
            var result = recipeId.hashCode()
            return result
        }
        override fun toString(): String {
            return "RecipeWithId(recipe=$recipe)"
        }
    }
    /**
     * With no replay or buffer, an emit with no collector is dropped, and one with collectors
     * suspends until each has received it.
     */
    val scrollToPosition = MutableSharedFlow<Int>()
    val refreshEvents = MutableSharedFlow<Unit>()
    val visibleData = combine(recipes, loadingState) { recipes, loading ->
        if (recipes.isEmpty()) {
            listOf(progressItem(R.id.el_progress_view_type))
        } else {
            // Each recipe is wrapped with its index, so three recipes while loading give four
            // rows.
            recipes.mapIndexed { index, recipe ->
                Container(recipe, index)
            }.toMutableList<Container<*>>().apply {
                if (loading) add(progressItem(R.id.el_progress_view_type))
            }
        }
    }
}
