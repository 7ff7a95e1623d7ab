package com.gardenor.food.tag

import app.stream.g_2
import android.content.Context
import androidx.compose.ui.platform.p1_2
import androidx.lifecycle.SavedStateHandle
import app.filter2.RepeatingNativePattern
import app.food.WindowSizeClass
import app.list.BaseAdListViewModel
import app.list2.Container
import app.store.PagedStore
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchKey
import com.gardenor.food.util.requireSavedStateValue
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import premium.PremiumAdHelper
import v20.c_2

class TagRecipesListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    handle: SavedStateHandle,
    override val adapter: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<SearchKey, LightRecipe>,
) : BaseAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager) {

    private val tagId: Long = handle.requireSavedStateValue("id")
    private val title: String = handle.requireSavedStateValue("title")

    /**
     * Sorts by date and filters on this screen's single tag, sent as a one-element string set, 10
     * items per page.
     */
    private fun buildSearchKey(page: Int): SearchKey {
        val searchParams = LinkedHashMap<String, SearchParam>()
        SearchParam.put(searchParams, SearchParam.Sort("date"))
        val tagIds = longArrayOf(tagId).mapTo(LinkedHashSet()) { it.toString() }
        SearchParam.put(searchParams, SearchParam.LegacyTagId(tagIds))
        return SearchKey(
            searchParams = searchParams,
            itemsPerPage = 10,
            pageNumber = page,
        )
    }

    override fun createDataItem(
        index: Int,
        pageNumber: Int,
        value: Any,
        windowSizeClass: WindowSizeClass,
    ): Container<LightRecipe> {
        // Example: if d returns 2, there are 4 small cards and a cycle of 6, so indices 0, 5, 6,
        // 11… are big cards.
        val smallCardCount = p1_2.d(windowSizeClass) * 2
        val itemCount = smallCardCount + 2
        // Each cycle starts and ends with a big card, small cards in between
        val isBigCard = index.rem(itemCount).let { it == 0 || it == smallCardCount + 1 }
        val viewType = when {
            isBigCard -> R.id.recipe_big_view_type
            else -> R.id.recipe_small_view_type
        }
        return Container(
            index = index,
            viewType = viewType,
            data = value as LightRecipe,
        )
    }

    override suspend fun loadPage(
        refresh: Boolean,
        pageNumber: Int,
    ): List<LightRecipe> {
        val searchKey = buildSearchKey(pageNumber)
        // refresh is passed as force to the store.
        return store.getPage(key = searchKey, force = refresh).items
    }

    override fun List<LightRecipe>.mergeResults(
        refresh: Boolean,
        previousData: List<LightRecipe>,
    ): List<LightRecipe> {
        // On refresh or when nothing is loaded yet, the new page replaces the data as is.
        if (refresh || previousData.isEmpty()) return this
        val currentIds: g_2 = when (previousData.size) {
            0 -> c_2.a.empty()
            1 -> c_2.a.of(previousData.first().getId())
            else -> {
                // Collects the ids of every recipe already shown.
                val set = c_2.b.b(previousData.size)
                for (recipe in previousData) {
                    set.add(recipe.getId())
                }
                set.e0()
            }
        }
        // Drops each new recipe whose id G reports for the previous ids, keeping the order of the
        // page.
        return filterNotTo(mutableListOf()) { currentIds.G(it.getId()) }
    }

    override val viewTypes: IntArray = intArrayOf(
        R.id.recipe_big_view_type,
        R.id.recipe_small_view_type,
    )

    override val usesSplitLayout: Boolean = true
    override val isRefreshEnabled: Boolean = true
    override val isPagingEnabled: Boolean = true

    override fun createPlaceholder(): RepeatingNativePattern {
        // Placeholder pattern has one more item than d returns for the current window size class.
        return RepeatingNativePattern(p1_2.d(windowSizeClass.value) + 1)
    }

    companion object
}
