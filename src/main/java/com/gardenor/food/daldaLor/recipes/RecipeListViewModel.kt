/*
 * Pages recipes for one channel section, one category at a time, and turns taps into events for
 * observers. The channel, its name and the section's categories come from saved state.
 * categoryFlow picks which category each page request uses, and selectedCategory records the last
 * category whose page loaded. After a page is handled, updateItems either switches back to that
 * category and reloads, or raises isLoading. Clicks are wrapped with the paged key and the list
 * state and emitted on recipeEvents.
 */
package com.gardenor.food.daldaLor.recipes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.requireSavedStateValue
import app.coroutines.emitInScope
import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.store.PagedStore
import recipes.RecipeItem

class RecipeListViewModel(
    private val store: PagedStore<DaldaLorRecipesKey, LightRecipe>,
    handle: SavedStateHandle
) : ListViewModel<LightRecipe>(), RecipeItem.Listener {
    override val canLoadMore: Boolean
        get() = enabled
    val isPrefetchEnabled: Boolean
        get() = false

    val enabled = true

    /**
     * Clears isLoading once the base reload finishes, undoing the true that updateItems sets on a
     * refresh.
     */
    override suspend fun reload() {
        super.reload()
        isLoading.value = false
    }

    val channelId: Long = handle.requireSavedStateValue("channelId")
    private val channelName: String = handle.requireSavedStateValue("CHANNEL_NAME")

    val categories: List<DaldaLorRecipeCategory> = handle.requireSavedStateValue<DaldaLorSection.Recipes>("section").categories
    val hasMultipleCategories: Boolean = categories.size > 1

    /**
     * Starts on the first category, and first() throws if the section has no categories.
     */
    val categoryFlow = MutableStateFlow(categories.first())
    private var selectedCategory: DaldaLorRecipeCategory? = null

    val isLoading = MutableStateFlow(false)

    override suspend fun loadPage(
        refresh: Boolean,
        page: Int
    ): List<LightRecipe> {
        val category = categoryFlow.value
        val items = store.getPage(DaldaLorRecipesKey(page, channelId, category.id, 4), refresh)
        val result = items.items
        // Set only after getPage returns, so a failing request leaves the previously recorded
        // category in place.
        selectedCategory = category
        return result
    }

    fun updateItems(
        items: List<LightRecipe>?,
        isRefresh: Boolean,
        isFirstPage: Boolean,
        hasMoreData: Boolean
    ) {
        // On the first page, fall back to the last category that loaded successfully and reload
        if (isFirstPage && (hasMoreData || (isRefresh && items.isNullOrEmpty()))) {
            // Before any page has loaded, selectedCategory is null and the first category is used.
            val category = selectedCategory ?: categories.first()
            categoryFlow.value = category
            // reload is a suspend function, so it is launched in viewModelScope from this
            // non-suspending callback.
            viewModelScope.launch {
                reload()
            }
        } else {
            // A refresh that returned a non-empty final page sets isLoading; an empty one leaves
            // it unchanged.
            if (!hasMoreData && isRefresh) {
                val list = items
                if (!list.isNullOrEmpty()) {
                    isLoading.value = true
                }
            }
        }
    }
    val recipeEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    override fun onRecipeClicked(item: AbstractRecipe) {
        val category = categoryFlow.value
        // The key names page 0 of whichever category is in categoryFlow at the moment of the
        // click.
        val paged = ItemInfo.Multiple.Paged<AbstractRecipe>(
            item.id,
            RecipeSource.BRANDED_CHANNEL,
            DaldaLorRecipesKey(0, channelId, category.id, 4),
            pendingItems,
            requestCounter.get(),
            hasMore.value,
            channelName
        )
        recipeEvents.emitInScope(this, paged)
    }

    val selectedRecipeEvents = MutableSharedFlow<AbstractRecipe>()
    fun onRecipeSelected(item: AbstractRecipe) {
        selectedRecipeEvents.emitInScope(this, item)
    }
    companion object
}
