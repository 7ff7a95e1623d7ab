/*
 * Supplies the paged comment list of one recipe, with native ads placed among the comments and a
 * header banner. The recipe is read from saved state under "info", and its id is part of every
 * page key. Pages come from the shared paged store. Ad slots get their placement kind and
 * targeting from the ad manager.
 */
package com.gardenor.food.recipe.full.comments

import ads.banner.BannerAdView
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Recipe
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.MutableSharedFlow
import app.list.BaseAdListViewModel
import app.filter2.RepeatingNativePattern
import premium.PremiumAdHelper
import app.store.PagedStore

class CommentsViewModel(
    context: Context,
    stateHandle: SavedStateHandle,
    private val adsManager: AdManagerBannerLoader?,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val commentsStore: PagedStore<CommentsKey, Comment>
) : BaseAdListViewModel<Comment>(context, premiumAdHelper, adManager) {
    private val recipe = stateHandle.requireSavedStateValue<AbstractRecipe>("info")
    private val recipeId = recipe.id
    override fun isNativeAdEnabled() = true
    val hasPagination = true
    val hasRefresh = true
    val hasHeaderAds = true
    val hasFooterAds = true

    val pageRequests = MutableSharedFlow<Long>()

    fun getAdPattern() = RepeatingNativePattern(3)

    /**
     * The slot at the pattern's offset gets the FIRST placement and every other slot gets OTHER.
     * Only a full Recipe supplies targeting values; any other AbstractRecipe gets an empty map.
     */
    override fun createNativeController(position: Int): BannerAdView {
        val isFirstTablette = position == getAdPattern().offset
        val pageType = if (isFirstTablette) {
            AdPlacementKind.RECIPE_COMMENTS_FIRST
        } else {
            AdPlacementKind.RECIPE_COMMENTS_OTHER
        }
        return adManager.createController(pageType, true, targetingMap = (recipe as? Recipe)?.adsTargetingValues ?: emptyMap())
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Comment> {
        // Pairs the page number with the recipe id, so pages of different recipes never share a
        // key. A refresh reads the page again, so it shows the comments posted since.
        val key = CommentsKey(page, recipeId)
        // The result is copied into a new list, so later changes to the store's page items do not
        // reach the caller's list.
        return commentsStore.getPage(key, refresh).items.toList()
    }

    /**
     * Chains page loads: each page that is not from cache and has more after it triggers the next
     * load at once. Loading continues until hasMore is false or a page comes from cache.
     */
    fun onDataLoaded(items: List<Comment>, hasMore: Boolean, refreshing: Boolean, cached: Boolean) {
        if (!cached && hasMore) loadMore()
    }

    fun createHeaderBanner(): AdBanner {
        return adManager.createBannerController(AdPlacementKind.HOME_TOP)
    }

    fun getAdLoader(): AdManagerBannerLoader? = adsManager
}
