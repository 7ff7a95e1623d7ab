/*
 * Declares which image view ids an item type preloads, plus per-item cache-key and
 * request-configuration hooks.
 */
package app.preload

import coil.request.ImageRequest

abstract class ItemImageSpec<Item : Any>(vararg val imageIds: Int) {

    abstract fun getCacheKey(index: Int, item: Item): String?

    abstract fun configureRequest(request: ImageRequest.Builder): ImageRequest.Builder
}
