package com.gardenor.food.article.list.home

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
 * The articles of one tab of the home's articles tab ("type": the ArticleTab's name), page by
 * page, with an ad every few articles.
 */
class ArticleSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    bannerLoader: AdManagerBannerLoader,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PagedStore<ArticleSearchKey, LightArticle>,
) : AbstractArticleSubListViewModel(context, handle, bannerLoader, adManager, premiumAdHelper, store) {

    override fun getAdSlot() = RepeatingNativePattern(3)
}
