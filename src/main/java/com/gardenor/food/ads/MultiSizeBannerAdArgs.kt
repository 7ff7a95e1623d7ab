/*
 * Carries the ad unit, accepted sizes, request builder, Criteo flag and prebid adapter for a
 * multi-size banner; AdManagerBannerLoader builds its BannerArgs from adSizes.
 */
package com.gardenor.food.ads

import com.criteo.publisher.model.BannerAdUnit
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

import ads.args.AdArgs
import ads.banner.AdRequestArgs
import ads.prebid.adapter.EasyPrebidAdapter

internal class MultiSizeBannerAdArgs(
    unitId: String,
    sizes: Array<AdSize>,
    builder: AdManagerAdRequest.Builder,
    criteo: Boolean,
    prebidAdapter: EasyPrebidAdapter,
) : AdArgs(unitId, builder), AdRequestArgs {
    /**
     * Copied so that later changes to the caller's array don't alter the sizes used.
     */
    val adSizes: Array<AdSize> = sizes.copyOf()

    init {
        setCriteoEnabled(criteo)
        prebid = prebidAdapter
    }

    override fun setCriteoEnabled(enabled: Boolean) {
        criteoEnabled = enabled
        // Enabling registers two Criteo banner units for this ad unit, one at the default banner
        // size and one at the pave size; disabling only clears the flag.
        if (enabled) {
            adUnitId.also { id ->
                addAdUnit(BannerAdUnit(id, defaultCriteoBannerSize))
                addAdUnit(BannerAdUnit(id, defaultCriteoPaveSize))
            }
        }
    }
}
