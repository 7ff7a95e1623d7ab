package com.gardenor.food.daldaLor.recipes

import adapter.RecipeAdapter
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
import coroutines.emitInScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.filter.AdListViewModel
import app.store.PagedStore

class RecipeListViewModel(
    private val store: PagedStore<DaldaLorRecipesKey, LightRecipe>,
    handle: SavedStateHandle
) : AdListViewModel<LightRecipe>(), RecipeAdapter.NavigationListener {
    override val isEnabled: Boolean
        get() = enabled
    override val isPrefetchEnabled: Boolean
        get() = false

    val enabled = true

    override suspend fun doReset() {
        super.doReset()
        // Resetting also clears the loading flag that updateItems sets.
        isLoading.value = false
    }

    val channelId: Long = handle.requireSavedStateValue("channelId")
    private val channelName: String = handle.requireSavedStateValue("CHANNEL_NAME")

    val categories: List<DaldaLorRecipeCategory> = handle.requireSavedStateValue<DaldaLorSection.Recipes>("section").categories
    val hasMultipleCategories: Boolean = categories.size > 1

    /**
     * first() throws if the section has no categories, so the section must hold at least one.
     */
    private val categoryFlow = MutableStateFlow(categories.first())
    private var selectedCategory: DaldaLorRecipeCategory? = null

    val isLoading = MutableStateFlow(false)

    override suspend fun fetchPageItems(
        refresh: Boolean,
        page: Int
    ): List<LightRecipe> {
        val category = categoryFlow.value
        // Loads 4 recipes per page for the category selected at call time.
        val items = store.getPage(DaldaLorRecipesKey(page, channelId, category.id, 4), refresh)
        val result = items.items
        // Set only after the store call returns, so it names the last category that fetched
        // without throwing.
        selectedCategory = category
        return result
    }

    override fun updateItems(
        items: List<LightRecipe>?,
        isRefresh: Boolean,
        isFirstPage: Boolean,
        hasMoreData: Boolean
    ) {
        // On the first page, fall back to the last category that loaded successfully and reload
        if (isFirstPage && (hasMoreData || (isRefresh && items.isNullOrEmpty()))) {
            // With no successful fetch yet, this falls back to the first category.
            val category = selectedCategory ?: categories.first()
            categoryFlow.value = category
            // doReset is a suspend function, so it is launched in viewModelScope from this
            // non-suspending callback.
            viewModelScope.launch {
                doReset()
            }
        } else {
            if (!hasMoreData && isRefresh) {
                val list = items
                if (!list.isNullOrEmpty()) {
                    // Set only when a refresh returns a non-empty last page.
                    isLoading.value = true
                }
            }
        }
    }
    val recipeEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    override fun onRecipeClick(item: AbstractRecipe) {
        val category = categoryFlow.value
        val paged = ItemInfo.Multiple.Paged<AbstractRecipe>(
            item.id,
            RecipeSource.BRANDED_CHANNEL,
            DaldaLorRecipesKey(0, channelId, category.id, 12),
            loadedItems.snapshot(),
            currentPage.get(),
            hasMorePages.value,
            channelName
        )
        emitInScope(recipeEvents, this, paged)
    }

    val selectedRecipeEvents = MutableSharedFlow<AbstractRecipe>()
    override fun onRecipeSelected(item: AbstractRecipe) {
        emitInScope(selectedRecipeEvents, this, item)
    }
    companion object
}
