package com.gardenor.food.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.food.LocalAdManager

/**
 * Remembers the [BannerState] of [placement] for the composition: none for a member whose ads are
 * off (premium).
 */
@Composable
fun rememberAdsBanner(placement: AdManager.AdPlacementKind): BannerState {
    val adManager = LocalAdManager.current

    return remember(adManager, placement) {
        BannerState(if (adManager.adsState.isDisabled()) null else adManager.createTopBanner(placement))
    }
}
