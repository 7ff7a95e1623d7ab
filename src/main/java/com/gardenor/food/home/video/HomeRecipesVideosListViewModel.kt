package com.gardenor.food.home.video

import adgrid.firstAdPosition
import analytics.Analytics
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.viewModelScope
import banner.BannerAd
import banner.TopBannerAd
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.tagging.source.RecipeSource
import events.emitInScope
import favorite.FavoriteManager
import flows.stateOfAnyTrue
import app.filter2.RepeatingPattern
import helpers.headerItem
import app.list2.Container
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paging.PagedAdapter
import premium.PremiumAdHelper
import recipevideo.RecipeVideoViewModel
import app.store.PagedStore
import videolist.VideosListViewModel
import java.time.LocalDate

class HomeRecipesVideosListViewModel(
    context: Context,
    private val store: PagedStore<SearchRecipesVideosKey, LightRecipe>,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    bannerLoader: AdManagerBannerLoader,
    premiumAdHelper: PremiumAdHelper
) : VideosListViewModel(context, favoriteManager, bannerLoader, premiumAdHelper, adManager), RecipeVideoViewModel.Listener {

    override val adapter: PagedAdapter<*, *> = bannerLoader
    val resources: Resources = context.resources
    override val source: RecipeSource = RecipeSource.VIDEOS

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * True while either this class's own reload or the base class's loading or refreshing flag is
     * set, so a date-reset reload shows as loading too.
     */
    val loadingFlow: StateFlow<Boolean> = stateOfAnyTrue(viewModelScope, loadingState, isLoading)
    val refreshingFlow: StateFlow<Boolean> = stateOfAnyTrue(viewModelScope, loadingState, refreshing)

    override fun trackScreen(sender: Any?) {
        Analytics().event("Videos").send()
    }

    override fun createPagedKey(date: LocalDate, page: Int): PagedRequestKey {
        return SearchRecipesVideosKey(date, page, 10)
    }

    override suspend fun loadPage(localOnly: Boolean, page: Int): List<LightRecipe> {
        val key = SearchRecipesVideosKey(date, page)
        return (if (localOnly) store.getLocal(key) else store.getPage(key)).items
    }

    /**
     * The top recipe title type is put before the defaults so the header item built in
     * createHeaderItems has a registered view type.
     */
    override val viewTypes: IntArray = intArrayOf(R.id.top_recipe_title_view_type, *defaultViewTypes)

    override val gridConfig: RepeatingPattern
        get() = RepeatingPattern(resources.getInteger(R.integer.videos_columns) * 3)
    override fun createTopAd(): TopBannerAd = adManager.createTopBanner(AdManager.AdPlacementKind.VIDEO_TOP)

    override fun createAdItem(i: Int): BannerAd {
        // Only the first ad slot of the repeating pattern gets its own placement. Every later slot
        // shares the "other" placement.
        val placement = if (i == firstAdPosition(gridConfig))
            AdManager.AdPlacementKind.VIDEO_REPEATING_FIRST else AdManager.AdPlacementKind.VIDEO_REPEATING_OTHER
        return this.adManager.createBanner(
            placement,
            useCustomCache = true,
            isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        )
    }

    override fun createHeaderItems(data: List<LightRecipe>, isRefresh: Boolean, error: Throwable?): Sequence<Container<*>> {
        return sequenceOf(
            headerItem(R.id.el_banner_header_view_type),
            headerItem(R.id.top_recipe_title_view_type)
        )
    }

    /**
     * Resets the date to today before the base reload, so the rebuilt pages use keys for the
     * current day.
     */
    override suspend fun reload() {
        loadingState.value = true
        try {
            date = LocalDate.now()
            super.reload()
        } finally {
            loadingState.value = false
        }
    }

    override fun onItemClick(recipe: AbstractRecipe) {
        val info = ItemInfo.Single.Item(recipe, RecipeSource.VIDEOS, null)
        itemInfoEvents.emitInScope(this, info)
    }
}
