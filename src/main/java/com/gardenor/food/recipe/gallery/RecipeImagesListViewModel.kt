/*
 * Supplies the paged list behind a recipe's photo gallery, with native ad slots mixed in by
 * BaseAdListViewModel. The recipe id, an optional cover photo and optional ad targeting are read
 * from saved state when the model is built. loadPage asks the photo store for each page by page
 * number and recipe id, and puts the cover photo at the head of the first page. hasPhotos is
 * derived from the base class's dataFlow, and currentPhoto changes only through setCoverPhoto.
 */
package com.gardenor.food.recipe.gallery

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.filter2.RepeatingNativePattern
import app.list.BaseAdListViewModel
import ads.banner.BannerAdView
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.model.Photo
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.scan
import premium.PremiumAdHelper

class RecipeImagesListViewModel(
    context: Context,
    savedState: SavedStateHandle,
    pageSource: AdManagerBannerLoader,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val photoStore: PagedStore<RecipePhotosKey, Photo>,
) : BaseAdListViewModel<Any>(context, premiumAdHelper, adManager) {
    val pageSource = pageSource
    private val coverPhoto: Photo? = savedState["cover"]
    private val recipeId: Long = savedState.requireSavedStateValue("id")
    private val targeting: Map<String, AdsTargetingValue>? = savedState["targeting"]

    val showAds = true
    val showFooterAds = true
    val adsTargetingGroup = RepeatingNativePattern(2)

    val currentPhoto = MutableStateFlow<Photo?>(null)
    val photoEvents = MutableSharedFlow<Unit>()
    /**
     * Because scan starts from false, the flow emits false before any list arrives and then true
     * once a non-empty list appears. The previous value is ignored, and distinctUntilChanged drops
     * repeated values.
     */
    val hasPhotos = (dataFlow as Flow<List<Photo>>)
        .scan(false) { hasPhotos, photos -> photos.isNotEmpty() }
        .distinctUntilChanged()

    /**
     * Position 2 gets the first-photo placement and every other position gets the other placement.
     * Missing targeting becomes an empty map.
     */
    override fun createNativeController(pos: Int): BannerAdView = adManager.createController(
        if (pos == 2) {
            AdManager.AdPlacementKind.RECIPE_PHOTO_FIRST
        } else {
            AdManager.AdPlacementKind.RECIPE_PHOTO_OTHER
        }, true, targeting ?: mapOf())

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Any> {
        val key = RecipePhotosKey(page, recipeId)
        val items = photoStore.getPage(key, refresh)
        val photos = items.items
        // The cover photo always comes first on the first page
        return if (coverPhoto != null && key.page <= 1) {
            // The mutable set keeps insertion order, so the cover stays first, and a page photo
            // equal to the cover is dropped rather than shown twice.
            mutableSetOf(coverPhoto).apply { addAll(photos) }.toList()
        } else photos
    }

    /**
     * Null or any non-Photo value is ignored, leaving currentPhoto unchanged.
     */
    fun setCoverPhoto(photo: Any?) {
        if(photo is Photo) {
            currentPhoto.value = photo
        }
    }

    companion object
}
