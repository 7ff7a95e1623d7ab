/*
 * When rows are inserted at the head, stops any running scroll and jumps to position 0 so the new
 * rows are shown.
 */
package com.gardenor.core.list.base

import androidx.recyclerview.widget.RecyclerView

open class ScrollListToTopObserver(protected val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0 && itemCount > 0) {
            recyclerView.stopScroll()
            recyclerView.scrollToPosition(0)
        }
    }
}
