/*
 * Loads a tag's recipes page by page, sorted by date, and arranges them as big and small cards.
 * loadPage builds a search key for the saved tag id and asks the paged store for that page,
 * bypassing cached data when refreshing. excludePrevious then drops recipes whose ids were already
 * loaded. createDataItem picks each item's card type from its position and the window's column
 * count.
 */
package com.gardenor.food.tag

import org.eclipse.collections.api.set.primitive.LongSet
import android.content.Context
import ads.compose.columnCount
import androidx.lifecycle.SavedStateHandle
import app.filter2.RepeatingNativePattern
import androidx.compose.material3.windowsizeclass.WindowSizeClass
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
import org.eclipse.collections.impl.factory.primitive.LongSets

class TagRecipesListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    handle: SavedStateHandle,
    adapter: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<SearchKey, LightRecipe>,
) : BaseAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager) {

    /**
     * Both the tag id and the title come from the saved state under the keys "id" and "title".
     */
    private val tagId: Long = handle.requireSavedStateValue("id")
    val title: String = handle.requireSavedStateValue("title")

    /**
     * Builds the key in a fixed order: a date sort first, then the tag filter. Ten items are
     * requested per page.
     */
    private fun buildSearchKey(page: Int): SearchKey {
        val searchParams = LinkedHashMap<String, SearchParam>()
        SearchParam.putParam(searchParams, SearchParam.Sort("date"))
        // The single tag id is turned into a one-element set of strings, because the tag filter
        // takes a set of strings.
        val tagIds = longArrayOf(tagId).mapTo(LinkedHashSet()) { it.toString() }
        SearchParam.putParam(searchParams, SearchParam.LegacyTagId(tagIds))
        return SearchKey(
            searchParams = searchParams,
            itemsPerPage = 10,
            pageNumber = page,
        )
    }

    override fun createDataItem(
        index: Int,
        pageNumber: Int,
        value: LightRecipe,
        windowSizeClass: WindowSizeClass,
    ): Container<LightRecipe> {
        // For example, with 2 columns there are 4 small cards in a cycle of 6. Indices 0 and 5 are
        // big, 1 to 4 are small, and index 6 starts the next cycle with a big card.
        val smallCardCount = columnCount(windowSizeClass) * 2
        val itemCount = smallCardCount + 2
        // Each cycle starts and ends with a big card, small cards in between
        val isBigCard = index.rem(itemCount).let { it == 0 || it == smallCardCount + 1 }
        val viewType = when {
            isBigCard -> R.id.recipe_big_view_type
            else -> R.id.recipe_small_view_type
        }
        return Container(
            index = index,
            type = viewType,
            content = value,
        )
    }

    override suspend fun loadPage(
        refresh: Boolean,
        pageNumber: Int,
    ): List<LightRecipe> {
        val searchKey = buildSearchKey(pageNumber)
        // A refresh forces the store to fetch the page again.
        return store.getPage(key = searchKey, force = refresh).items
    }

    override fun excludePrevious(
        subList: List<LightRecipe>,
        refresh: Boolean,
        previousData: List<LightRecipe>,
    ): List<LightRecipe> {
        // On a refresh, or before anything has been loaded, the new page is kept whole.
        if (refresh || previousData.isEmpty()) return subList
        val currentIds: LongSet = when (previousData.size) {
            0 -> LongSets.immutable.empty()
            1 -> LongSets.immutable.of(previousData.first().id)
            else -> {
                // Collects the ids already shown into a primitive long set, so each lookup during
                // filtering is cheap.
                val set = LongSets.mutable.withInitialCapacity(previousData.size)
                for (recipe in previousData) {
                    set.add(recipe.id)
                }
                set.toImmutable()
            }
        }
        // Keeps the page's order and removes only the recipes whose id is already in the list.
        return subList.filterNotTo(mutableListOf()) { currentIds.contains(it.id) }
    }

    /**
     * Lists every type that createDataItem can return.
     */
    val viewTypes: IntArray = intArrayOf(
        R.id.recipe_big_view_type,
        R.id.recipe_small_view_type,
    )

    override fun usesSplitLayout(): Boolean = true
    val isRefreshEnabled: Boolean = true
    val isPagingEnabled: Boolean = true

    fun createPlaceholder(): RepeatingNativePattern {
        // Sizes the repeating placeholder pattern from the current window's column count plus one.
        return RepeatingNativePattern(columnCount(windowSizeClass.value) + 1)
    }

    companion object
}
