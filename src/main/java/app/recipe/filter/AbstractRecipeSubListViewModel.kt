/*
 * Loads date-sorted recipe pages for one homepage section and drops recipes already shown. The
 * section is read from the "type" saved-state entry, buildSearchKey combines a date sort with that
 * section's search parameters, loadPage hands the key to the shared paged store, and
 * excludePrevious filters the returned page against the list built so far.
 */
package app.recipe.filter

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import com.gardenor.food.util.requireSavedStateValue
import app.store.PagedStore
import premium.PremiumAdHelper
import app.list.BaseAdListViewModel
import app.home.filter.HomepageSection

abstract class AbstractRecipeSubListViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    dataSource: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    val recipeStore: PagedStore<SearchKey, LightRecipe>,
) : BaseAdListViewModel<LightRecipe>(
    context = context,
    premiumAdHelper = premiumAdHelper,
    adManager = adManager,
) {
    val dataSource: AdManagerBannerLoader = dataSource
    /**
     * valueOf throws IllegalArgumentException if the saved string matches no HomepageSection
     * constant.
     */
    val listType: HomepageSection =
        HomepageSection.valueOf(savedStateHandle.requireSavedStateValue<String>("type"))
    val isRefreshable: Boolean = true
    val isPaginated: Boolean = true
    val supportsFiltering: Boolean = false
    val keepsPrevious: Boolean = true

    /**
     * The sort is inserted before the section parameters, and every page asks for 20 items.
     */
    fun buildSearchKey(page: Int): SearchKey {
        val searchKeys = LinkedHashMap<String, SearchParam>()
        SearchParam.putParam(searchKeys, SearchParam.Sort("date"))
        SearchParam.putAllParams(searchKeys, listType.searchParams)
        return SearchKey(searchKeys, 20, page)
    }

    final override suspend fun loadPage(refresh: Boolean, page: Int): List<LightRecipe> =
        loadRecipes(this, refresh, page)

    companion object {
        suspend fun loadRecipes(
            vm: AbstractRecipeSubListViewModel,
            refresh: Boolean,
            page: Int,
        ): List<LightRecipe> {
            val key = vm.buildSearchKey(page)
            return vm.recipeStore.getPage(
                key = key,
                force = refresh,
            ).items
        }
    }

    final override fun excludePrevious(
        subList: List<LightRecipe>,
        refresh: Boolean,
        previous: List<LightRecipe>,
    ): List<LightRecipe> {
        // A refresh, or an empty list so far, keeps the page whole; otherwise previous ids {1, 2}
        // and page ids {2, 3} leave only 3.
        return if (refresh || previous.isEmpty()) {
            subList
        } else {
            // ids is a List, so each membership check scans all previous ids.
            val ids = previous.map { it.id }
            subList.filterNot { it.id in ids }
        }
    }
}
