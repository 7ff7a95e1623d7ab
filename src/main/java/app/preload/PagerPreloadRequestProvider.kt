package app.preload

import androidx.recyclerview.widget.s_2
import androidx.viewpager2.widget.ViewPager2
import app.list2.Container
import app.pager.PagerPreloadHelper
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import v6.g_2

/**
 * Pager counterpart of the RecyclerView request provider, using the same view-type lookup.
 */
class PagerPreloadRequestProvider(
    private val pager: ViewPager2,
    helper: PagerPreloadHelper,
) : ListPreloader.RequestProvider {

    /**
     * Unchecked cast, so preloaders can be read for items of any type.
     */
    private val preloader = helper as PreloadHelper<Any>

    override suspend fun getPreloadRequests(position: Int): List<g_2.a_2> {
        val adapter = pager.adapter as? s_2 ?: return emptyList()
        // The position must be in range, and the entry there must be a Container.
        val container = adapter.d.f[position] as Container<*>
        val viewType = container.type
        val itemInfo = preloader.preloaders[viewType] ?: return emptyList()

        return PreloadRequestFlow(
            ids = itemInfo.spec.imageIds.asFlow(),
            infoProvider = itemInfo,
            item = container.content,
            context = pager.context
        ).toList()
    }
}
