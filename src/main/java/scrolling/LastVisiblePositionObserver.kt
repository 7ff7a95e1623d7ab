package scrolling

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.core.list.ads.AdListViewModel

/** Asks [viewModel] for its next page once the list shows its last row (as it scrolls, or on [verify]). */
class LastVisiblePositionObserver(private val viewModel: AdListViewModel<*>) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = verify(recyclerView)

    fun verify(recyclerView: RecyclerView) {
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count > 0 && last >= count - 1 && viewModel.canLoadMore) viewModel.loadMore()
    }
}
