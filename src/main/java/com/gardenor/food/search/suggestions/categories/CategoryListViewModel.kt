/*
 * Loads the search categories from a Store keyed by Unit and turns category clicks into events.
 * Terms-category clicks go out on termsCategoryEvents. Brand-channel clicks are first logged to
 * analytics and then go out on daldaLorEvents, where collectors such as CategoriesListFragment act
 * on them.
 */
package com.gardenor.food.search.suggestions.categories

import analytics.Analytics
import app.article2.ReadOnlyInstantList
import app.coroutines.emitInScope
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import kotlinx.coroutines.flow.MutableSharedFlow
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get

class CategoryListViewModel(private val store: Store<Unit, ReadOnlyInstantList<SearchCategory>>)
    : ListViewModel<SearchCategory>()
    , CategoryItem.CategoryClickListener
{

    // These flows have no replay, so a click emitted while nothing is collecting is dropped.
    val termsCategoryEvents = MutableSharedFlow<SearchTermsCategory>()
    val daldaLorEvents = MutableSharedFlow<DaldaLor>()

    // The page argument is not used, so every call returns the same first eight categories.
    override suspend fun loadPage(refresh: Boolean, page: Int): List<SearchCategory> {
        // A refresh fetches the categories again, and other loads take the stored ones.
        val result = if (refresh)
            store.fresh(Unit)
        else
            store.get(Unit)
        // Suggestions show at most eight categories
        return result.take(8)
    }

    override fun onTermsCategoryClicked(category: SearchTermsCategory) {
        termsCategoryEvents.emitInScope(this, category)
    }

    override fun onDaldaLorClicked(channel: DaldaLor) {
        // The event is logged before the channel is emitted, so every click is tracked even if no
        // collector is listening.
        val event = Analytics.event("SearchCard_Branded_Channel")
        event.putString("Branded_Channel_brand", channel.id.toString())
        event.send()
        daldaLorEvents.emitInScope(this, channel)
    }

    companion object
}
