package com.gardenor.food.util

import com.gardenor.food.common.ItemInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The loaded lists that a screen hands to the pager it opens: a list stays here under a new key,
 * and only that key and the info without its data travel in the intent.
 */
object PendingRecipes {
    val data: MutableMap<UUID, List<*>> = ConcurrentHashMap()

    fun store(info: ItemInfo.Multiple<*>): Pair<UUID, ItemInfo.Multiple<*>> {
        val key = UUID.randomUUID()
        data[key] = info.loadedData
        return key to info.withoutLoadedData()
    }

    /** The list stored under [key], once: it is forgotten as it is read. */
    fun remove(key: UUID): List<*>? = data.remove(key)
}
