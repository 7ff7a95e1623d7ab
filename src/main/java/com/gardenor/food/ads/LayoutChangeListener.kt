/*
 * Forwards every layout change of the view it is registered on to its BannerHolder, ignoring the
 * reported bounds.
 */
package com.gardenor.food.ads

import android.view.View

class LayoutChangeListener(private val owner: TopBannerContainer.BannerHolder) : View.OnLayoutChangeListener {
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
        owner.onLayoutChanged()
    }
}
