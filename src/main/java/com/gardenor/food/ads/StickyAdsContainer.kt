package com.gardenor.food.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds a grid screen's content with its banner and the tracker of the banner's sticky place. The
 * stand-in banner never fills (ad services are not rebuilt), so the banner never sticks: the
 * content shows its banner in place.
 */
@Composable
fun <M> StickyAdsContainer(
    listModel: M,
    modifier: Modifier = Modifier,
    adManager: BannerState,
    stickyItemsTracker: StickyItemsTracker,
    content: @Composable (M) -> Unit,
) {
    Box(modifier) { content(listModel) }
}
