/*
 * Loads one brand channel section's articles a page at a time from a paged store. It turns each
 * click into a navigation event that carries the current paging position. The channel id, channel
 * name and section id come from saved state when the model is created.
 */
package com.gardenor.food.daldaLor.articles

import androidx.lifecycle.SavedStateHandle
import app.coroutines.emitInScope
import app.store.PagedStore
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.DaldaLorArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.MutableSharedFlow

class ArticleListViewModel(
    private val store: PagedStore<DaldaLorArticlesKey, LightArticle>,
    handle: SavedStateHandle
) : ListViewModel<LightArticle>(), ArticleItem.ArticleClickListener {

    /**
     * Read as Number, then turned into Long, so a stored Int works as well as a Long.
     */
    private val channelId = handle.requireSavedStateValue<Number>("channelId").toLong()

    override val canLoadMore: Boolean get() = true

    private val channelName = handle.requireSavedStateValue<String>("CHANNEL_NAME")
    private val sectionId = handle.requireSavedStateValue<Number>("sectionId").toLong()

    @JvmField
    val articleEvents = MutableSharedFlow<ItemInfo<AbstractArticle>>()

    override fun onArticleClick(article: LightArticle) {
        // requestKey and lastLoadedPage both take requestCounter's current value, and loadedData
        // is empty. The receiver gets the paging position and the hasMore flag but no items.
        articleEvents.emitInScope(
            this,
            ItemInfo.Multiple.Paged(
                id = article.id,
                source = ArticleSource.BRANDED_CHANNEL,
                requestKey = DaldaLorArticlesKey(channelId, sectionId, requestCounter.get()),
                loadedData = emptyList(),
                lastLoadedPage = requestCounter.get(),
                hasMoreData = hasMore.value,
                title = channelName
            )
        )
    }

    override suspend fun loadPage(refresh: Boolean, pageInfo: Int): List<LightArticle> {
        // Each key combines channel, section and page number. The refresh flag is passed through,
        // so the store decides whether to reuse that page.
        val key = DaldaLorArticlesKey(channelId, sectionId, pageInfo)
        return store.getPage(key, refresh).items
    }

    companion object
}
