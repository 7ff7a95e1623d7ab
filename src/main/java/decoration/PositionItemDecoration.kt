package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Offsets of a list's rows from their view type, their position and the number of rows. */
abstract class PositionItemDecoration : RecyclerView.ItemDecoration() {

    abstract fun setItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (position == RecyclerView.NO_POSITION || adapter == null) outRect.setEmpty()
        else setItemOffsets(outRect, adapter.getItemViewType(position), position, state.itemCount)
    }
}
