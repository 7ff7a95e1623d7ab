/*
 * A delegated property that starts at BannerState.Initial and reports each assignment to the
 * TopBannerContainer.
 */
package com.gardenor.food.ads

import com.gardenor.food.ads.TopBannerContainer.BannerState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObservableBannerState(private val container: TopBannerContainer) : ObservableProperty<BannerState>(BannerState.Initial) {
    override fun afterChange(property: KProperty<*>, oldValue: BannerState, newValue: BannerState) {
        // Assigning a state equal to the current one does not reach the container.
        if (oldValue != newValue) {
            container.onStateChanged(newValue)
        }
    }
}
