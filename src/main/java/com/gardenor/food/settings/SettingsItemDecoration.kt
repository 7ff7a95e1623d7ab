/*
 * Adds a top offset above settings rows and picks its size from the row's view type and its index
 * within its container, while left, right and bottom stay zero. The three margins are read from
 * resources once, when the decoration is built. Rows without a holder, lists without a
 * BaseListAdapter and rows of an unlisted type get the default offsets.
 */
package com.gardenor.food.settings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListAdapter
import com.garritia.tdg.R

class SettingsItemDecoration(fragment: SettingsFragment) : RecyclerView.ItemDecoration() {

    private val verticalMargin = fragment.resources
        .getDimensionPixelOffset(R.dimen.default_vertical_margin)

    private val smallVerticalMargin = fragment.resources
        .getDimensionPixelOffset(R.dimen.small_vertical_margin)

    private val headerTopMargin = fragment.resources
        .getDimensionPixelOffset(R.dimen.settings_header_top_margin)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder == null) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            val adapter = parent.adapter as? BaseListAdapter<*, *>
            if (adapter == null) {
                super.getItemOffsets(outRect, view, parent, state)
            } else {
                // The container gives the row's index within its group, which is used below to
                // treat a group's first row differently.
                val container = adapter.getContainer(position)
                // Example: an entry at index 0 gets smallVerticalMargin and later entries get
                // verticalMargin; a header at index 0 gets verticalMargin and later headers get
                // headerTopMargin.
                val top = when (viewHolder.itemViewType) {
                    R.id.settings_premium_view_type -> verticalMargin
                    R.id.settings_premium_unsubscribe_view_type -> verticalMargin
                    R.id.settings_item_view_type -> if (container.index == 0) smallVerticalMargin else verticalMargin
                    R.id.settings_header_view_type -> if (container.index == 0) verticalMargin else headerTopMargin
                    R.id.settings_footer_view_type -> headerTopMargin
                    else -> {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Returning here skips outRect.set below, so the offsets set by super stay
                        // in place.
                        return
                    }
                }
                outRect.set(0, top, 0, 0)
            }
        }
    }
}
