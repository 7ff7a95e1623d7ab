/*
 * Connects image preloading to a RecyclerView. attachTo adds an attach listener that records, in
 * the PreloadInfoProvider for each attached item's view type, how its image views display images,
 * and a ListPreloader scroll listener whose request provider turns those records into requests for
 * positions ahead of the scroll. Both listeners are kept as view tags, so calling attachTo again
 * swaps them instead of stacking them. Callers fill preloaders by view type; types with no entry
 * are neither recorded nor preloaded.
 */
package app.preload

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list2.Container
import com.garritia.tdg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import coil.imageLoader
import coil.request.ImageRequest

open class PreloadHelper<T : Any>(scope: LifecycleCoroutineScope) {

    val scope: CoroutineScope = scope

    /**
     * Number of positions preloaded ahead of or behind the visible range.
     */
    val preloadCount = 5

    /**
     * Keyed by adapter view type, matching both itemViewType and Container.type.
     */
    val preloaders = SparseArray<PreloadInfoProvider<T>>()

    private class AttachListener<T : Any>(
        private val recyclerView: RecyclerView,
        private val preloader: PreloadHelper<T>,
    ) : RecyclerView.OnChildAttachStateChangeListener {

        override fun onChildViewAttachedToWindow(view: View) {
            val itemView = recyclerView.findContainingItemView(view)
            // Views outside an item view have no view holder and are skipped.
            val viewHolder = (if (itemView != null) recyclerView.getChildViewHolder(itemView) else null) ?: return
            val itemInfo = preloader.preloaders[viewHolder.itemViewType] ?: return
            itemInfo.preloadItem(view)
        }

        override fun onChildViewDetachedFromWindow(view: View) = Unit
    }

    private class PreloadRequestProvider<T : Any>(
        private val recyclerView: RecyclerView,
        private val preloader: PreloadHelper<T>,
    ) : ListPreloader.RequestProvider {

        override suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder> {
            val adapter = recyclerView.adapter as? ListAdapter<*, *> ?: return emptyList()
            // The position comes from a window clamped below the item count, and the content is
            // cast unchecked to T.
            val container = adapter.currentList[position] as Container<T>
            val viewType = container.type
            val itemInfo = preloader.preloaders[viewType] ?: return emptyList()
            return PreloadRequestFlow(
                ids = itemInfo.spec.imageIds.asFlow(),
                infoProvider = itemInfo,
                item = container.content,
                context = recyclerView.context
            ).toList()
        }
    }

    fun attachTo(
        recyclerView: RecyclerView
    ) {
        val attachListener = AttachListener(recyclerView, this@PreloadHelper)
        // The previous listener is read before the tag is overwritten so it can still be removed.
        val oldListener = recyclerView.getTag(R.id.list_preloader_item_attach_listener)
        recyclerView.setTag(R.id.list_preloader_item_attach_listener, attachListener)
        if (oldListener != null) {
            recyclerView.removeOnChildAttachStateChangeListener(oldListener as RecyclerView.OnChildAttachStateChangeListener)
        }
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
        // A new ListPreloader per call starts with fresh window and direction state.
        val preloader = ListPreloader(
            context = recyclerView.context,
            loadScope = scope,
            imageLoader = recyclerView.context.imageLoader,
            requestProvider = PreloadRequestProvider(recyclerView, this),
            preloadCount = preloadCount
        )
        attachPreloaderToRecyclerView(recyclerView, preloader)
    }

    private fun attachPreloaderToRecyclerView(
        recyclerView: RecyclerView,
        preloader: ListPreloader,
    ) {
        val oldListener = recyclerView.getTag(R.id.recycler_list_preloader)
        recyclerView.setTag(R.id.recycler_list_preloader, preloader.scrollListener)
        if (oldListener != null) {
            recyclerView.removeOnScrollListener(oldListener as RecyclerView.OnScrollListener)
        }
        recyclerView.addOnScrollListener(preloader.scrollListener)
    }
}
