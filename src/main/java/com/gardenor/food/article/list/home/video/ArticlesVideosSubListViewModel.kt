package com.gardenor.food.article.list.home.video

import adslot.AdSlot
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.articles.AbstractArticleSubListViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsDataSource
import datasource.DataSource
import player.PlayerBarEffect
import premium.PremiumAdHelper

class ArticlesVideosSubListViewModel(
    context: Context,
    handle: SavedStateHandle,
    dataSource: AdsDataSource,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    store: PlayerBarEffect,
) : AbstractArticleSubListViewModel(
    context, handle, dataSource, adManager, premiumAdHelper, store
) {

    /**
     * Re-exposes the constructor's AdsDataSource under the DataSource type the base class
     * declares.
     */
    override val dataSource: DataSource<*, *> = dataSource

    /**
     * Builds a new AdSlot(3) on every read; nothing is cached.
     */
    override val adSlot: AdSlot
        get() = AdSlot(3)
}
