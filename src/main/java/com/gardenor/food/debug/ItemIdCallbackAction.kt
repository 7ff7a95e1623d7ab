/*
 * Packages a callback, an id string and a source into an action that takes no arguments.
 */
package com.gardenor.food.debug

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.tagging.source.Source

class ItemIdCallbackAction<T : IndexedFoodEntity>(
    private val callback: (ItemInfo.Single.Id<T>?) -> Unit,
    private val itemId: String,
    private val source: Source
) : () -> Unit {
    override fun invoke() {
        // An id that is empty, not numeric or outside the Long range makes the callback receive
        // null.
        callback(itemId.toLongOrNull()?.let { id ->
            ItemInfo.Single.Id<T>(id, source, null)
        })
    }
}
