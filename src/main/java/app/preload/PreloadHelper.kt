package app.preload

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s_2
import app.imageloader.getImageLoader
import app.list2.Container
import com.garritia.tdg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import v6.g_2

/**
 * Preloaders are keyed by view type. Each view type needs an entry, or its items are never
 * preloaded.
 */
open class PreloadHelper<T : Any>(scope: LifecycleCoroutineScopeImpl) {

    private val scope: CoroutineScope = scope

    /**
     * Number of positions preloaded ahead of or behind the visible ones.
     */
    private val preloadCount = 5

    val preloaders = SparseArray<PreloadInfoProvider<T>>()

    private class AttachListener<T : Any>(
        private val recyclerView: RecyclerView,
        private val preloader: PreloadHelper<T>,
    ) : RecyclerView.o_2 {

        // The item's image views are measured when it attaches. The requests later use those
        // sizes.
        override fun b(view: View) {
            val itemView = recyclerView.C(view)
            val viewHolder = (if (itemView != null) recyclerView.K(itemView) else null) ?: return
            val itemInfo = preloader.preloaders[viewHolder.f] ?: return
            itemInfo.preloadItem(view)
        }

        override fun a(view: View) = Unit
    }

    private class PreloadRequestProvider<T : Any>(
        private val recyclerView: RecyclerView,
        private val preloader: PreloadHelper<T>,
    ) : ListPreloader.RequestProvider {

        override suspend fun getPreloadRequests(position: Int): List<g_2.a_2> {
            val adapter = recyclerView.adapter as? s_2 ?: return emptyList()
            // Unchecked cast. The position must be in range, and the entry there must be a
            // Container.
            val container = adapter.d.f[position] as Container<T>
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
        // The tag holds the current listener. Calling attachTo again removes the earlier listener
        // instead of adding a second one.
        val oldListener = recyclerView.getTag(R.id.list_preloader_item_attach_listener)
        recyclerView.setTag(R.id.list_preloader_item_attach_listener, attachListener)
        if (oldListener != null) {
            recyclerView.E?.remove(oldListener as RecyclerView.o_2)
        }
        // The list can be null, so it is created before the first add.
        if (recyclerView.E == null) {
            recyclerView.E = ArrayList()
        }
        recyclerView.E.add(attachListener)
        // A fresh ListPreloader per attach, so the window state starts empty.
        val preloader = ListPreloader(
            context = recyclerView.context,
            loadScope = scope,
            imageLoader = recyclerView.getImageLoader(),
            requestProvider = PreloadRequestProvider(recyclerView, this),
            preloadCount = preloadCount
        )
        attachPreloaderToRecyclerView(recyclerView, preloader)
    }

    private fun attachPreloaderToRecyclerView(
        recyclerView: RecyclerView,
        preloader: ListPreloader,
    ) {
        // Same tag pattern as the attach listener, so only one scroll listener is installed.
        val oldListener = recyclerView.getTag(R.id.recycler_list_preloader)
        recyclerView.setTag(R.id.recycler_list_preloader, preloader.scrollListener)
        if (oldListener != null) {
            recyclerView.b0(oldListener as RecyclerView.OnScrollListener)
        }
        recyclerView.h(preloader.scrollListener)
    }
}
