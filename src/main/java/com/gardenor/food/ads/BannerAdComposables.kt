/*
 * Hosts a banner inside Compose through an AndroidView wrapping a FrameLayout, which BannerState
 * fills with the ad.
 */
package com.gardenor.food.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Composable that renders an ad into a FrameLayout container
 * when [state] allows it to be shown.
 */
@Composable
fun BannerAdContent(
    state: BannerState,
    modifier: Modifier = Modifier,
    isWide: Boolean = true,
) {
    // Returning early skips the AndroidView entirely, so no container exists while shouldDisplay
    // is false.
    if (!state.shouldDisplay()) return

    // isWide=true gives MATCH_PARENT width and WRAP_CONTENT height, and false swaps them. update
    // can run again on recomposition, so it empties the frame before state.attach to avoid
    // stacking children.
    AndroidView(
        factory = { context ->
            val frame = FrameLayout(context)
            frame.layoutParams = ViewGroup.LayoutParams(
                if (isWide) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (isWide) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            )
            frame
        },
        modifier = modifier,
        update = { container ->
            container.removeAllViews()
            state.attach(container)
        },
    )
}
