package app.store

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey
import com.google.common.collect.ImmutableMap
import common.NoKey

/**
 * The lists that a pager goes through, read again from the stores that made them: keyedStores by
 * the class of the list's key, stringKeyedStores (one list each) by the list's type. A list
 * handed over whole, or kept under one key, is its own only page.
 */
abstract class StoreCache<T : IndexedFoodEntity>(
    private val keyedStores: ImmutableMap<*, *>,
    private val stringKeyedStores: ImmutableMap<*, *>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun loadPage(info: ItemInfo.Multiple<T>, page: Int): List<T> = when {
        info is ItemInfo.Multiple.Paged ->
            (keyedStores[info.type] as PagedStore<PagedRequestKey, T>).getPage(info.requestKey.withPageNumber(page)).items
        page > 1 -> emptyList()
        info is ItemInfo.Multiple.Fixed.Keyed -> (keyedStores[info.type] as Store<RequestKey, List<T>>).get(info.requestKey)
        info is ItemInfo.Multiple.Fixed.Singleton -> (stringKeyedStores[info.type] as Store<NoKey, List<T>>).get(NoKey)
        else -> info.loadedData
    }

    suspend fun load(info: ItemInfo.Multiple<T>, page: Int): List<T> = loadPage(info, page)
}
