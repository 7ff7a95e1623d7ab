package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration whose subclass sets each item's offsets from the item's view type, its
 * adapter position and the item count; a view being removed (no position) gets none.
 */
abstract class BaseItemDecoration : RecyclerView.ItemDecoration() {

    open fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            outRect.setEmpty()
            return
        }
        getItemOffsets(outRect, adapter.getItemViewType(position), position, state.itemCount)
    }
}
