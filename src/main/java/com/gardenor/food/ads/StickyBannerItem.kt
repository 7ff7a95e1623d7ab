package com.gardenor.food.ads

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent

/** Keeps the place and size of the in-content banner [index] in its slot of [slots], where the sticky banner reads them. */
fun Modifier.stickyBannerItem(slots: BannerSlotRegistry, index: Int): Modifier =
    onGloballyPositioned { slots.getOrCreateSlot(index).adView.value = it.positionInParent() }
        .onSizeChanged { slots.getOrCreateSlot(index).errorMessage.value = it }
