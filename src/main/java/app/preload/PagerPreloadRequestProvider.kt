/*
 * Builds preload image requests for a ViewPager2 page by finding the page's Container in the
 * ListAdapter's current list and its view type's PreloadInfoProvider, collecting one request per
 * image id; non-ListAdapters and unregistered types yield an empty list.
 */
package app.preload

import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import app.list2.Container
import coil.request.ImageRequest
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList

class PagerPreloadRequestProvider(
    private val pager: ViewPager2,
    helper: PreloadHelper<*>,
) : ListPreloader.RequestProvider {

    /**
     * Unchecked cast so any item can be passed as content.
     */
    private val preloader = helper as PreloadHelper<Any>

    override suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder> {
        val adapter = pager.adapter as? ListAdapter<*, *> ?: return emptyList()
        val container = adapter.currentList[position] as Container<*>
        val viewType = container.type
        val itemInfo = preloader.preloaders[viewType] ?: return emptyList()

        return PreloadRequestFlow(
            ids = itemInfo.spec.imageIds.asFlow(),
            infoProvider = itemInfo,
            item = container.content as Any,
            context = pager.context
        ).toList()
    }
}
