package com.gardenor.food.ads

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.util.UUID

class StickyItemsTracker(
    val isVertical: Boolean
) {
    // The current state of the sticky header
    var stickyState: StickyState by mutableStateOf<StickyState>(StickyState.Unspecified)

    // The calculated offset to apply if sticky mode is enabled
    private val stickyOffset: IntOffset
        get() = (stickyState as? StickyState.Sticky)?.let {
            // Negated so content moves against the scroll. A sticky offset of 40 on a vertical
            // axis gives IntOffset(0, -40).
            val offset = -it.offset
            if (isVertical) IntOffset(x = 0, y = offset) else IntOffset(x = offset, y = 0)
        } ?: IntOffset.Zero

    // Size of each tracked item, by item id
    internal val itemOffsets = mutableStateMapOf<UUID, IntSize>()

    /**
     * Returns IntOffset.Zero unless the state is Sticky.
     */
    fun getStickyOffsetIfEnabled(): IntOffset = stickyOffset

    /**
     * Sum of the sizes of all the tracked items along the scrolling axis.
     */
    fun totalItemsSize(): Int = itemOffsets.values.sumOf {
        // Only the scrolling axis counts. Vertical items with heights 50 and 30 total 80. Items
        // not yet measured add nothing.
        if (isVertical) it.height else it.width
    }

    data class ItemInfo(
        val index: Int,
        val offset: IntOffset
    ) {
        constructor(itemInfo: LazyGridItemInfo) : this(itemInfo.index, itemInfo.offset)
    }

    /**
     * Unspecified is the initial state, set before any sticky decision is made.
     */
    sealed interface StickyState {
        object NoSticky : StickyState

        object Unspecified : StickyState

        data class Sticky(
            val offset: Int = 0
        ) : StickyState
    }
}
