/*
 * Writes a view's new size into its container's Compose state each time its layout changes.
 */
package com.gardenor.food.ads

import android.view.View
import kotlin.math.abs
import sizes.BannerSize

class ContainerLayoutListener constructor(
    private val container: com.gardenor.food.ads.DfpBannerContainerState
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Width is the absolute difference of right and left, and height is bottom minus top; for
        // example, left 10, right 330, top 0 and bottom 50 pass 320 and 50.
        container.state.value = BannerSize(androidx.appcompat.widget.m_2.a(
            abs(right - left),
            bottom - top
        ))
    }
}
