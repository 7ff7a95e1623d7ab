package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Keeps where a list was scrolled to while [scope] lives: a list attached again shows the same first row. */
class ScrollHelper(private val scope: CoroutineScope) {
    private var firstPosition = 0

    fun attach(view: RecyclerView) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                if (position != RecyclerView.NO_POSITION) firstPosition = position
            }
        })
        scope.launch { view.layoutManager?.scrollToPosition(firstPosition) }
    }
}
