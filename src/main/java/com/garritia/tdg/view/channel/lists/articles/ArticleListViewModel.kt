/*
 * Loads a channel section's articles from the repository ten at a time and reports each finished
 * load as a one-shot ListLoadState event. init must be called with the ids before the first page
 * is requested; otherwise loads use 0 and 0.
 */
package com.garritia.tdg.view.channel.lists.articles

import com.garritia.tdg.data.repository.SpecialChannelRepository
import com.garritia.tdg.helper.SimplePagedResult
import com.garritia.tdg.helper.livedata.SingleLiveEvent
import com.garritia.tdg.view.channel.lists.ListLoadState
import com.garritia.tdg.data.models.Article
import com.gardenor.core.list.paging.PagedListViewModel

class ArticleListViewModel(private val repository: SpecialChannelRepository) : PagedListViewModel<Article>() {

    private var channelId: Int = 0
    private var sectionId: Int = 0

    override val itemsPerPage: Int = 10

    val dataLoadedEvent = SingleLiveEvent<ListLoadState>()

    fun init(channelId: Int, sectionId: Int) {
        this.channelId = channelId
        this.sectionId = sectionId
    }

    /**
     * The repository gets the requested offset and limit, but SimplePagedResult is given
     * itemsPerPage as its page size.
     */
    override suspend fun loadPage(offset: Int, limit: Int): SimplePagedResult<Article> =
        SimplePagedResult(repository.getArticles(channelId, sectionId, offset, limit), itemsPerPage)

    override fun onDataLoaded(refresh: Boolean, error: Boolean) {
        dataLoadedEvent.value = ListLoadState(refresh, error)
    }

}
