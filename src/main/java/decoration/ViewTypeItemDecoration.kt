/*
 * Finds each child's adapter position, view type and grid column, then leaves the offsets to a
 * subclass's getOffsets.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Offsets of a list's rows from their view type, their position and their column. */
abstract class ViewTypeItemDecoration : RecyclerView.ItemDecoration() {

    abstract fun getOffsets(outRect: Rect, viewType: Int, position: Int, spanIndex: Int)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // A view being removed has no position, so its offsets are cleared and getOffsets is
        // skipped.
        if (position == RecyclerView.NO_POSITION || adapter == null) return outRect.setEmpty()
        // Outside a GridLayoutManager the params are of another type, and the column is taken as
        // 0. In a three-column grid, the third item of a row gets 2.
        val spanIndex = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        getOffsets(outRect, adapter.getItemViewType(position), position, spanIndex)
    }
}
