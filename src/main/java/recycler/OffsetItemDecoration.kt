package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration whose subclass sets each item's offsets from its adapter position, the item
 * count and its column (its span index in a grid, 0 otherwise); a view being removed gets none.
 */
abstract class OffsetItemDecoration : RecyclerView.ItemDecoration() {

    abstract fun setOffsets(outRect: Rect, position: Int, adapterSize: Int, columns: Int)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        setOffsets(outRect, position, state.itemCount, column)
    }
}
