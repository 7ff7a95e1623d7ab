/*
 * Shows or hides the recipe banner as header pages are selected. The banner is hidden on every
 * page except the first video page.
 */
package com.gardenor.food.recipe.full.header

import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import app.coroutines.emitInScope
import app.list2.Container

class HeaderPageChangeCallback(
    private val pager: ViewPager2,
    private val viewModel: HeaderViewModel,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Does nothing unless the pager's adapter is a ListAdapter. Each list entry must be a
        // Container, or the cast below throws.
        val adapter = pager.adapter as? ListAdapter<*, *> ?: return
        val videoIndex = adapter.currentList.indexOfFirst {
            (it as Container<*>).content is HeaderItem.VideoItem
        }

        // With no video item the banner is left as it is. Example: pages [Photo, Video, Photo]
        // give videoIndex 1. Selecting page 0 or 2 hides the banner, and selecting page 1 shows
        // it.
        if (videoIndex >= 0) {
            val isHiddenBanner = position != videoIndex
            viewModel.viewModel.isHiddenBanner.run {
                // Emits only on an actual change, so re-selecting a page sends no duplicate event;
                // the new value stands in isHiddenBanner.
                if (value != isHiddenBanner) {
                    value = isHiddenBanner
                    viewModel.viewModel.shareEvents.emitInScope(viewModel.viewModel, Unit)
                }
            }
        }
    }
}
