package app.preload

import v6.g_2

/**
 * imageIds are the image view IDs whose images are preloaded for each item.
 */
abstract class ItemImageSpec<Item : Any>(vararg val imageIds: Int) {

    abstract fun getCacheKey(index: Int, item: Item): String?

    abstract fun configureRequest(request: g_2.a_2): g_2.a_2
}
