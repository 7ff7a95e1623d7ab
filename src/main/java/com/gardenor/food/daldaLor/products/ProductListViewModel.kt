/*
 * Loads products for one channel section page by page: the ids come from saved state at
 * construction, and each page the list base class asks for is fetched through the paged store with
 * them.
 */
package com.gardenor.food.daldaLor.products

import androidx.lifecycle.SavedStateHandle
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.Product
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.util.requireSavedStateValue
import app.store.PagedStore

class ProductListViewModel(
    private val store: PagedStore<DaldaLorProductsKey, Product>,
    handle: SavedStateHandle
) : ListViewModel<Product>() {
    /**
     * Always true, because enabled is the constant true.
     */
    override val canLoadMore: Boolean
        get() = enabled

    val enabled = true

    private val channelId: Long = handle.requireSavedStateValue("channelId")
    private val sectionId: Long = handle.requireSavedStateValue("sectionId")

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Product> {
        return store.getPage(DaldaLorProductsKey(channelId, sectionId, 10, page), refresh).items
    }

    companion object
}
