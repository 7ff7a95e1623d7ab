/*
 * Preloads images for positions just beyond what a RecyclerView or ViewPager2 shows, in the
 * direction the user moves. Either listener stores the adapter's item count and compares the new
 * leading position with the previous one to choose a direction, then calls preloadWindow.
 * preloadWindow clamps a window of preloadCount positions to [0, itemCount] and trims off the part
 * the previous window covered. For each remaining position, cancelPreload disposes earlier
 * requests and launches a coroutine that asks the RequestProvider for builders and enqueues them
 * on the ImageLoader. Nothing runs when the can_preload_images boolean resource is false.
 */
package app.preload

import android.content.Context
import android.util.SparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import com.garritia.tdg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixtalio.IxtaLioMap
import kotlin.math.max
import kotlin.math.min

class ListPreloader(
    context: Context,
    private val loadScope: CoroutineScope,
    private val imageLoader: ImageLoader,
    private val requestProvider: ListPreloader.RequestProvider,
    private val preloadCount: Int,
) {

    interface RequestProvider {

        suspend fun getPreloadRequests(position: Int): List<ImageRequest.Builder>
    }

    /**
     * Read once at construction, so a later resource change has no effect on this instance.
     */
    private val canPreload = context.resources.getBoolean(R.bool.can_preload_images)
    /**
     * One launched Job per adapter position, replaced whenever that position is preloaded again.
     */
    private val preloadJobs = SparseArray<Job>()
    /**
     * Disposables of enqueued requests per position, so they can be disposed before the position
     * is reloaded.
     */
    private val pendingRequests = IxtaLioMap<Disposable>()
    /**
     * Starting at -1 makes the first callback at position 0 count as forward; an empty list
     * reports -1 and triggers nothing.
     */
    private var lastFirstVisibleItem = -1
    /**
     * Half-open bounds [first, last) of the most recently preloaded window.
     */
    private var firstPreloadedIndex = 0
    private var lastPreloadedIndex = 0
    private var isScrollingForward = true
    private var itemCount = 0

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only LinearLayoutManager and its subclasses are supported; other layout managers are
            // ignored.
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
                ?: return
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val itemCount = recyclerView.adapter?.itemCount ?: 0

            if (canPreload) {
                this@ListPreloader.itemCount = itemCount
                // Forward windows start after the last visible item and backward ones before the
                // first, so visible items are never the window's start; an unchanged first
                // position does nothing.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    preloadWindow(index = lastVisibleItem, forward = true)
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    preloadWindow(index = firstVisibleItem, forward = false)
                }
                lastFirstVisibleItem = firstVisibleItem
            }
        }
    }

    inner class ViewPagerScrollListener(val viewPager: ViewPager2) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) =
            with(viewPager) {
                val itemCount = adapter?.itemCount ?: 0
                if (canPreload) {
                    this@ListPreloader.itemCount = itemCount
                    // A pager shows one page, so the selected position is used for both
                    // directions.
                    if (position > lastFirstVisibleItem) {
                        preloadWindow(index = position, forward = true)
                    } else if (position < lastFirstVisibleItem) {
                        preloadWindow(index = position, forward = false)
                    }
                    lastFirstVisibleItem = position
                }
            }
    }

    /**
     * Preloads the positions between [index] and [preloadCount] items ahead (or behind when
     * not [forward]), skipping the ones already covered by the previous window.
     */
    private fun preloadWindow(index: Int, forward: Boolean) {
        if (isScrollingForward != forward) {
            isScrollingForward = forward
        }
        // With preloadCount 5, previous window [10,15) and forward index 12: lastIndex 17, start
        // max(15,12)=15, end 17, so only 15 and 16 load.
        val lastIndex = index + (if (forward) preloadCount else -preloadCount)
        val newFirstIndex = if (index < lastIndex) max(lastPreloadedIndex, index) else lastIndex
        val newLastIndex = if (index < lastIndex) {
            lastIndex
        } else {
            // Backward from index 8 with previous start 15: window [3, min(15,8)=8), loading 7
            // down to 3.
            min(firstPreloadedIndex, index)
        }

        // Clamping to itemCount keeps every loaded position below the adapter size; an inverted
        // range simply loads nothing.
        val safeLastIndex = newLastIndex.coerceAtMost(itemCount).coerceAtLeast(0)
        val safeFirstIndex = newFirstIndex.coerceAtLeast(0).coerceAtMost(itemCount)

        // Ascending forward and descending backward, so positions nearest the screen are launched
        // first.
        if (index < lastIndex) {
            for (i in safeFirstIndex until safeLastIndex) {
                cancelPreload(i)
            }
        } else {
            for (i in (safeFirstIndex until safeLastIndex).reversed()) {
                cancelPreload(i)
            }
        }
        // The window is replaced by the range just loaded, not merged with earlier ones.
        firstPreloadedIndex = safeFirstIndex
        lastPreloadedIndex = safeLastIndex
    }

    /**
     * Cancels any pending preload at [position] and starts loading its images again.
     */
    private fun cancelPreload(position: Int) {
        val preloadJob = preloadJobs.get(position)
        // Stops a provider call still suspended for this position.
        preloadJob?.cancel()
        pendingRequests.itemsAt(position).forEach { disposable ->
            disposable.dispose()
        }
        val index = pendingRequests.items.indexOfKey(position)
        if (index >= 0) {
            pendingRequests.items.removeAt(index)
        }
        // put replaces any earlier Job stored for this position.
        preloadJobs.put(
            position,
            loadScope.launch {
                // Runs in loadScope, so cancelling that scope stops every pending preload.
                val requests = requestProvider.getPreloadRequests(position)

                requests.forEach { request ->
                    pendingRequests.itemsAt(position).add(
                        imageLoader.enqueue(
                            request.apply {
                                // Only reached when canPreload is true, so the network is allowed here.
                                networkCachePolicy(if (canPreload) CachePolicy.ENABLED else CachePolicy.DISABLED)
                            }.build()
                        )
                    )
                }
            }
        )
    }
}
