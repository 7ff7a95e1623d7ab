/*
 * Backs a home list of recipe videos that are fetched page by page from a store keyed by date and
 * page number. The list gets two fixed header items, a top banner and repeating banner ads placed
 * on a grid pattern. A manual refresh first resets the date to today, then runs the base refresh,
 * and holds a loading flag for the whole time. That flag is combined with the base's loading and
 * refreshing states into the two exposed flows. Recipe clicks and selections are routed into the
 * base's recipe events.
 */
package com.gardenor.food.home.video

import analytics.Analytics
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.viewModelScope
import banner.BannerAd
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.tagging.source.RecipeSource
import app.coroutines.emitInScope
import favorite.FavoriteManager
import coroutines.util.stateOfAnyTrue
import app.filter2.RepeatingNativePattern
import items.header
import app.list2.Container
import com.gardenor.food.ads.AdLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import premium.PremiumAdHelper
import recipevideo.RecipeVideoViewModel
import app.store.PagedStore
import listing.VideosListViewModel
import java.time.LocalDate

class HomeRecipesVideosListViewModel(
    context: Context,
    private val store: PagedStore<SearchRecipesVideosKey, LightRecipe>,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    bannerLoader: AdManagerBannerLoader,
    premiumAdHelper: PremiumAdHelper
) : VideosListViewModel(context, favoriteManager, bannerLoader, premiumAdHelper, adManager), RecipeVideoViewModel.Listener {

    override val adSource: AdLoader<*, *> = bannerLoader
    val resources: Resources = context.resources
    override fun getRecipeSource(): RecipeSource = RecipeSource.VIDEOS

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The local flag is combined with the base's isLoading here and with its refreshing state
     * below, so a manual refresh shows in both flows.
     */
    val loadingFlow: StateFlow<Boolean> = stateOfAnyTrue(viewModelScope, loadingState, isLoading)
    val refreshingFlow: StateFlow<Boolean> = stateOfAnyTrue(viewModelScope, loadingState, refreshing)

    override fun trackTopRecipesView(activity: Any?) {
        Analytics.event("Videos").send()
    }

    override fun createRequestKey(date: LocalDate, page: Int): PagedRequestKey {
        // This key carries an explicit page size of 10, while loadPage builds its key from only
        // the date and page.
        return SearchRecipesVideosKey(date, page, 10)
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightRecipe> {
        // Reads the current date field, so pages fetched after onRefresh are keyed by the new day;
        // refresh is passed as force to the store.
        val key = SearchRecipesVideosKey(date, page)
        return store.getPage(key, force = refresh).items
    }

    /**
     * The top recipe title type is put before the defaults so the header item built in
     * generateHeaders has a registered view type.
     */
    override fun getHeaderViewTypes(): IntArray = intArrayOf(R.id.top_recipe_title_view_type, *defaultHeaderViewTypes)
    override fun getRecipeViewTypes(): IntArray = intArrayOf(R.id.el_classic_view_type)

    override fun createGridSpec(): RepeatingNativePattern =
        RepeatingNativePattern(resources.getInteger(R.integer.videos_columns) * 3)
    override fun createTopBanner(): BannerAd = adManager.createTopBanner(AdManager.AdPlacementKind.VIDEO_TOP)

    override fun createRepeatingAd(i: Int): BannerAd {
        // Only the slot at the pattern's offset gets the FIRST placement; every later slot gets
        // OTHER. A fresh pattern is built on each call from the current resources.
        val placement = if (i == createGridSpec().offset)
            AdManager.AdPlacementKind.VIDEO_REPEATING_FIRST else AdManager.AdPlacementKind.VIDEO_REPEATING_OTHER
        return this.adManager.createBanner(
            placement,
            useCustomCache = true,
            isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        )
    }

    /**
     * The same two headers are emitted whatever the data or error: the banner header first, then
     * the top recipe title.
     */
    override fun generateHeaders(data: List<LightRecipe>, hasError: Boolean, error: Throwable?): Flow<Container<*>> {
        return flowOf(
            header(R.id.el_banner_header_view_type),
            header(R.id.top_recipe_title_view_type)
        )
    }

    override suspend fun onRefresh() {
        // The flag is raised before the date changes, so observers see loading during the whole
        // refresh.
        loadingState.value = true
        try {
            date = LocalDate.now()
            super.onRefresh()
        } finally {
            // Runs even if the base refresh throws or the coroutine is cancelled, so the flag
            // cannot stay true.
            loadingState.value = false
        }
    }

    /** Opens the recipe among the loaded pages, through the base's item info events. */
    override fun onItemClicked(recipe: AbstractRecipe) = onRecipeClicked(recipe)

    override fun onRecipeSelected(item: AbstractRecipe) {
        // Emitted on this view model's scope, so the call returns without waiting for collectors.
        recipeEvents.emitInScope(this, item)
    }

    /**
     * Selection by id takes the same path as a direct selection.
     */
    override fun onRecipeIdSelected(item: AbstractRecipe) = onRecipeSelected(item)
}
