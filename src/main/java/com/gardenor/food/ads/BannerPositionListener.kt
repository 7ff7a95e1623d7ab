package com.gardenor.food.ads

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

class BannerPositionListener(
    private val registry: BannerSlotRegistry,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // The position in the scrolled content, published as bannerPosition.
        val position = coordinates.positionInParent()
        registry.bannerPosition.value = position
    }
}
