/*
 * Stores each measured size in the registry slot at index, creating that slot on its first report.
 */
package com.gardenor.food.ads

import androidx.compose.ui.unit.IntSize

class SlotSizeListener(
    private val registry: BannerSlotRegistry,
    private val index: Int,
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        val slot = registry.getOrCreateSlot(index)
        slot.size.value = size
    }
}
