package com.gardenor.food.recipe.filter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.recipe.filter.AbstractRecipeSubListViewModel
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.SearchKey
import premium.PremiumAdHelper

/**
 * The recipes of one home section (quick, easy ...), page by page, with their ads; the section's
 * name is the screen's "type" argument.
 */
class FilteredSubListViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    dataSource: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    recipeStore: PagedStore<SearchKey, LightRecipe>,
) : AbstractRecipeSubListViewModel(context, savedStateHandle, dataSource, adManager, premiumAdHelper, recipeStore) {

    /** The section's title, shown in the top bar. */
    val title: String = context.getString(listType.titleRes)
}
