package app.items

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.FullVersion
import com.gardenor.food.model.IndexedFoodEntity

/**
 * Utility object that unwraps [FullVersion] contents
 */
object FullVersionItemMapper {

    /**
     * Unwraps the entity held in a [FullVersion] model.
     * If the input [ItemInfo] does not hold a [FullVersion] one, it is returned as is.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : IndexedFoodEntity> unwrapFullVersion(item: ItemInfo.Single<T>): ItemInfo.Single<T> = when (item) {
        is ItemInfo.Single.Item -> when (val entity = item.item) {
            is FullVersion -> item.copy(item = entity.unwrap() as T)
            else -> item
        }
        else -> item
    }
}
