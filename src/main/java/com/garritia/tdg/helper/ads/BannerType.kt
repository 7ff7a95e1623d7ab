package com.garritia.tdg.helper.ads

import com.google.android.gms.ads.AdSize
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit

/**
 * The banner slots of [AdHelper.loadBanner]: the "pos" value and the sizes of each, as
 * AdServer.BannerType and AdServer.getAdSizes give them (the native slot is fluid), and the slot's
 * Prebid unit at its first size.
 */
enum class BannerType(val value: String, vararg val adSizes: AdSize) {
    ARROBA_1("1", AdSize.MEDIUM_RECTANGLE),
    ARROBA_2("2", AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.BANNER, AdSize(300, 100), AdSize(300, 50)),
    NATIVE("native", AdSize.FLUID);

    fun createPrebidAdUnit(configId: String): AdUnit = BannerAdUnit(configId, adSizes[0].width, adSizes[0].height)
}
