/*
 * Sets up the grid shared by category list fragments. Subclasses supply an item adapter and a grid
 * config, and the final overrides send ListFragment's factory calls to them. Every item uses the
 * category layout, and the grid reads its column count from a resource and adds one spacing
 * decoration.
 */
package com.gardenor.food.search.suggestions.categories

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListFragment
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.util.applyGridSpacing
import decoration.PositionItemDecoration

abstract class BaseCategoryAdapter<T : Any, LVM: ListViewModel<T>> : ListFragment<T, LVM>() {

    abstract fun createItemAdapter(): ItemAdapter
    abstract fun createGridAdapter(): GridAdapter

    final override fun createListItemAdapter() = createItemAdapter()
    final override fun createUiConfig() = createGridAdapter()

    abstract inner class ItemAdapter : FragmentAdapter() {
        final override fun getLayoutId(position: Int) = R.layout.item_category
    }

    abstract inner class GridAdapter : FragmentUIConfig() {
        /**
         * Read once when the config is built, from the outer fragment's resources, so the fragment
         * must be attached by the time createUiConfig runs.
         */
        private val columns = resources.getInteger(R.integer.search_category_columns)
        private val decorations = arrayOf<RecyclerView.ItemDecoration>(SpacingDecoration())

        override val spanCount = columns
        override fun getItemDecorations() = decorations

        // Adds a top margin to every row but the first and spreads the horizontal margin over the columns
        private inner class SpacingDecoration : PositionItemDecoration() {
            private val topMargin = resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
            private val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun setItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                // With 3 columns, positions 0 to 2 form the first row and get a top offset of 0,
                // while position 3 and later get topMargin.
                outRect.set(0, if (position >= spanCount) topMargin else 0, 0, 0)
                applyGridSpacing(outRect, spanCount, position, horizontalMargin)
            }
        }
    }
}
