/*
 * Pages the recipes of one channel section, optionally filtered by category, for
 * RecipeListFragment. init must run first: it stores the ids that loadPage sends to the repository
 * and loads the category list in the background. Choosing a new category sets reloadedByCategory
 * before refreshing, so the next onDataLoaded clears the flag and is not reported through
 * dataLoadedEvent.
 */
package com.garritia.tdg.view.channel.lists.recipe

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.data.models.RecipeCategory
import com.garritia.tdg.data.repository.SpecialChannelRepository
import com.garritia.tdg.helper.SimplePagedResult
import com.garritia.tdg.helper.livedata.SingleLiveEvent
import com.garritia.tdg.view.channel.lists.ListLoadState
import com.gardenor.core.list.paging.PagedListViewModel
import com.gardenor.core.list.paging.PagedResult
import kotlinx.coroutines.launch

class RecipeListViewModel(
        private val repository: SpecialChannelRepository
) : PagedListViewModel<Recipe>() {

    /**
     * Page size; it is also passed to SimplePagedResult with each fetched page.
     */
    override val itemsPerPage = 10

    /**
     * Null means no category filter is sent to getRecipes.
     */
    private var categoryId: Int? = null
    private var channelId = 0
    private var sectionId = 0

    val recipeCategories = ObservableField<List<RecipeCategory>>()
    val reloadedByCategory = ObservableBoolean()

    val dataLoadedEvent = SingleLiveEvent<ListLoadState>()

    fun init(channelId: Int, sectionId: Int) {
        this.channelId = channelId
        this.sectionId = sectionId
        viewModelScope.launch {
            // If the section is not found, the list falls back to empty.
            recipeCategories.set(repository.getRecipeSection(channelId, sectionId)?.categories ?: emptyList())
        }
    }

    override suspend fun loadPage(offset: Int, limit: Int): PagedResult<Recipe> {
        return SimplePagedResult(repository.getRecipes(channelId, sectionId, categoryId, offset, limit), itemsPerPage)
    }

    override fun onDataLoaded(refresh: Boolean, error: Boolean) {
        // A reload triggered by a category change is not reported to the channel screen
        if (reloadedByCategory.get())
            reloadedByCategory.set(false)
        else
            dataLoadedEvent.value = ListLoadState(refresh, error)
    }

    fun onCategorySelected(category: RecipeCategory?) {
        val newCategoryId = category?.id
        // Picking the same category again, including null after null, triggers no reload.
        if (newCategoryId != categoryId) {
            categoryId = newCategoryId
            reloadedByCategory.set(true)
            refresh()
        }
    }
}
