package com.gardenor.food.ads

import geometry.Point
import layout.Coordinates
import positioning.CoordinatesHelper

class LayoutCoordinatesListener(
    private val layoutState: BannerSlotRegistry,
    private val index: Int
) : (Coordinates) -> Unit {
    /**
     * Creates the slot for this index if missing, then publishes the new position.
     */
    override fun invoke(coordinates: Coordinates) {
        layoutState.getOrCreateSlot(index).adView.value =
            Point(CoordinatesHelper.position(coordinates))
    }
}
