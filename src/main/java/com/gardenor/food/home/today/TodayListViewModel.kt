/*
 * Supplies today's recipes from a Store keyed by Unit: a refresh calls the Store's fresh, and
 * other loads call get. It acts as the listener for list items and recipe cards. Selections,
 * clicked items and selected ids go out through shared flows, which the container views forward.
 * currentDate is reset on reload() and is used when building the paged info for a click.
 */
package com.gardenor.food.home.today

import analytics.Analytics
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.gardenor.core.list.common.ListViewModel
import app.list2.Container
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.TodayRecipesKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import favorite.FavoriteManager
import app.coroutines.emitInScope
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import listitem.ListItemHelper
import app.article2.ReadOnlyInstantList
import recipevideo.RecipeVideoViewModel
import com.dropbox.android.external.store4.get

class TodayListViewModel(
    private val todayStore: Store<Unit, ReadOnlyInstantList<LightRecipe>>,
    val favoriteManager: FavoriteManager
) : ListViewModel<LightRecipe>(), ListItemHelper.Listener, RecipeVideoViewModel.Listener {

    /**
     * Set when the view model is created and renewed on each reload(); only onItemClicked reads
     * it.
     */
    var currentDate: LocalDate = LocalDate.now()
        private set

    override fun onSliderShown(slider: Any) {
        Analytics.event("Homepage_Slider").send()
    }

    /**
     * fresh asks the Store to fetch again, while get can return a value the Store already holds.
     * Both paths return the whole list, whatever the page number.
     */
    override suspend fun loadPage(isRefresh: Boolean, page: Int): List<LightRecipe> {
        val key = TodayRecipesKey(currentDate, 5)
        return if (isRefresh) {
            todayStore.fresh(Unit)
        } else {
            todayStore.get(Unit)
        }
    }

    /** The pager's pages are today's recipes only: the list's padding row would be a blank last page. */
    override fun extraItems(page: List<LightRecipe>, includePage: Boolean, first: Boolean, error: Throwable?) = emptySequence<Container<*>>()

    val selectedRecipes = MutableSharedFlow<AbstractRecipe>()
    override fun onRecipeSelected(item: AbstractRecipe) {
        selectedRecipes.emitInScope(this, item)
    }

    /**
     * Container views collect this flow and pass each value on to the home view model's
     * itemInfoEvents.
     */
    val pagedInfos = MutableSharedFlow<ItemInfo.Multiple.Paged<AbstractRecipe>>()
    /**
     * The page comes from the request counter's current value. For example, a counter of 2 gives
     * TopRecipesKey(currentDate, 2, 10) and page 2, together with the pending items and the
     * current hasMore value.
     */
    override fun onItemClicked(item: AbstractRecipe) {
        val page = requestCounter.get()
        pagedInfos.emitInScope(
            this,
            ItemInfo.Multiple.Paged(
                item.id, RecipeSource.HOME,
                TopRecipesKey(currentDate, page, 10), pendingItems, page, hasMore.value
            )
        )
    }

    /**
     * The date is renewed before super.reload(), so click keys built after the reload use the new
     * day.
     */
    override suspend fun reload() {
        currentDate = LocalDate.now()
        super.reload()
    }

    val selectedIds = MutableSharedFlow<Long>()
    override fun onRecipeIdSelected(item: AbstractRecipe) {
        selectedIds.emitInScope(this, item.id)
    }
}
