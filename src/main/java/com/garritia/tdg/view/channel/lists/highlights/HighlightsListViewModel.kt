/*
 * Loads a section's highlighted products, tags each with a view type and signals each finished
 * load through a one-shot event. init must run before loading, since both ids start at 0.
 */
package com.garritia.tdg.view.channel.lists.highlights

import androidx.hilt.lifecycle.ViewModelInject
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.repository.SpecialChannelRepository
import com.garritia.tdg.helper.livedata.SingleLiveEvent
import com.garritia.tdg.view.channel.lists.ListLoadState
import app.list2.Container
import com.gardenor.core.list.common.ListViewModel

class HighlightsListViewModel @ViewModelInject constructor(private val repository: SpecialChannelRepository) : ListViewModel<Product>() {

    private var channelId = 0
    private var sectionId = 0

    override fun itemViewTypes() = intArrayOf(R.id.first_highlight_view_type, R.id.highlight_view_type)

    /**
     * Carries the refresh and error flags of the latest load to the fragment.
     */
    val dataLoadedEvent = SingleLiveEvent<ListLoadState>()

    fun init(channelId: Int, sectionId: Int) {
        this.channelId = channelId
        this.sectionId = sectionId
    }

    /**
     * Each request uses the ids stored by init and asks for five products.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int) =
            repository.getProducts(channelId, sectionId, perPage = 5)

    /**
     * Index 0 gets the first-item type, which the fragment stretches to full width, and every
     * later item gets the regular type.
     */
    override fun createItem(index: Int, size: Int, item: Product): Container<Product> =
            Container(index, if (index == 0) R.id.first_highlight_view_type else R.id.highlight_view_type, item)

    override fun onDataLoaded(refresh: Boolean, error: Boolean) {
        dataLoadedEvent.value = ListLoadState(refresh, error)
    }
}
