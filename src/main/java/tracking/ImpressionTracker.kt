package tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Follows which rows of the lists it tracks have shown on screen, each once, while [scope] lives. */
class ImpressionTracker(private val scope: CoroutineScope) {

    /** The adapter positions shown so far. */
    val shownPositions = mutableSetOf<Int>()

    fun track(recyclerView: RecyclerView) {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scope.isActive) return recyclerView.removeOnScrollListener(this)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = layoutManager.findFirstVisibleItemPosition()
                if (first != RecyclerView.NO_POSITION) shownPositions += first..layoutManager.findLastVisibleItemPosition()
            }
        }
        recyclerView.addOnScrollListener(listener)
    }
}
