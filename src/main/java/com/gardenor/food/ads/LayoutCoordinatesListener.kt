/*
 * Stores the composable's position within its parent into the registry slot for this index, and
 * creates that slot on the first layout callback.
 */
package com.gardenor.food.ads

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class LayoutCoordinatesListener(
    private val layoutState: BannerSlotRegistry,
    private val index: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        layoutState.getOrCreateSlot(index).position.value =
            coordinates.positionInParent()
    }
}
