/*
 * Supplies the video-article sub-list screen model: it forwards every dependency to
 * AbstractArticleSubListViewModel and differs from it only in the ad slot pattern it returns.
 */
package com.gardenor.food.article.list.home.video

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles.AbstractArticleSubListViewModel
import app.filter2.RepeatingNativePattern
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.ArticleSearchKey
import premium.PremiumAdHelper

/**
 * Keeps no state of its own; the six constructor arguments reach the superclass in the order
 * received.
 */
class ArticlesVideosSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    dataSource: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<ArticleSearchKey, LightArticle>,
) : AbstractArticleSubListViewModel(
    context, handle, dataSource, adManager, premiumAdHelper, store
) {

    /**
     * Builds a new RepeatingNativePattern(3) on every read; nothing is cached.
     */
    override fun getAdSlot() = RepeatingNativePattern(3)
}
