/*
 * Loads a channel section's products in pages of ten from the repository and publishes each load's
 * outcome as an event for the fragment.
 */
package com.garritia.tdg.view.channel.lists.products

import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.repository.SpecialChannelRepository
import com.garritia.tdg.helper.SimplePagedResult
import com.garritia.tdg.helper.livedata.SingleLiveEvent
import com.garritia.tdg.view.channel.lists.ListLoadState
import com.gardenor.core.list.paging.PagedListViewModel

class ProductListViewModel(
    private val repository: SpecialChannelRepository
) : PagedListViewModel<Product>() {
    private var channelId: Int = 0
    private var sectionId: Int = 0
    override val itemsPerPage: Int = 10


    val dataLoadedEvent = SingleLiveEvent<ListLoadState>()

    /**
     * Until this runs, both ids stay 0 and any page request uses them.
     */
    fun init(channelId: Int, sectionId: Int) {
        this.channelId = channelId
        this.sectionId = sectionId
    }

    override suspend fun loadPage(offset: Int, limit: Int): SimplePagedResult<Product> {
        val items = repository.getProducts(channelId, sectionId, offset, limit)
        // The offset and limit go straight to the repository, and the result pairs the items with
        // the page size.
        return SimplePagedResult(items, itemsPerPage)
    }

    override fun onDataLoaded(refresh: Boolean, error: Boolean) {
        dataLoadedEvent.value = ListLoadState(refresh, error)
    }
}
