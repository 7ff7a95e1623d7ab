/*
 * Captures how each preloadable image view in an item displays images so preload requests can
 * match the real loads. preloadItem stores, per view id, a one-shot size resolver, a scale derived
 * from the view's scale type, and any transformations of a DesignImageView. OneShotSizeResolver
 * measures its view once and then returns the cached size.
 */
package app.preload

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import coil.size.Scale
import coil.size.Size
import coil.size.SizeResolver
import coil.size.ViewSizeResolver
import coil.transform.Transformation
import com.gardenor.food.design.DesignImageView
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PreloadInfoProvider<Item : Any>(
    val spec: ItemImageSpec<Item>,
) {

    /**
     * Map of view ID to ImageInfo for each image view associated with this view type.
     */
    val infos = SparseArray<ImageInfo>()

    fun preloadItem(itemView: View) {
        spec.imageIds.forEach { viewId ->
            if (infos.get(viewId) != null) {
                // This return leaves preloadItem entirely, so once the first id is recorded later
                // calls stop here; a missing view likewise skips the remaining ids.
                return
            }
            val view = itemView.findViewById<ImageView>(viewId) ?: return
            val sizeResolver = OneShotSizeResolver(view)

            // FIT for scale types that fit the whole image inside the view, FILL otherwise
            val scale = when (view.scaleType) {
                ImageView.ScaleType.FIT_START,
                ImageView.ScaleType.FIT_CENTER,
                ImageView.ScaleType.FIT_END,
                ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
                else -> Scale.FILL
            }
            val transformations = (view as? DesignImageView)?.transformations ?: emptyList()
            infos.put(viewId, ImageInfo(sizeResolver, scale, transformations))
        }
    }

    class OneShotSizeResolver(view: ImageView) : SizeResolver {

        /**
         * Padding is subtracted from the measured size; the resolver is dropped after first use so
         * the view is no longer referenced.
         */
        private var fixedSizeResolver: ViewSizeResolver<ImageView>? = ViewSizeResolver(view, true)
        private val mutex = Mutex()
        private var cachedSize: Size? = null

        override suspend fun size(): Size {
            // The lock makes concurrent callers wait for one measurement instead of each
            // measuring.
            mutex.withLock {
                cachedSize?.let { size -> return size }
                val size = requireNotNull(fixedSizeResolver).size()
                cachedSize = size
                fixedSizeResolver = null
                return size
            }
        }
    }

    data class ImageInfo(
        val sizeResolver: SizeResolver,
        val scale: Scale,
        val transformations: List<Transformation>,
    )

}
