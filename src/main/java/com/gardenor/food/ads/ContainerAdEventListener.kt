/*
 * Forwards each banner ad event to an optional delegate while updating the DfpBannerContainer the
 * events belong to. An opened ad sets the container's didLoad flag, and a rendered AdManagerAdView
 * goes to its bannerHelper.markRendered only while that flag is still false.
 */
package com.gardenor.food.ads

import android.view.View
import ads.banner.AdEventListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import loaderrors.AdLoadResult

class ContainerAdEventListener(
    private val container: DfpBannerContainer,
    private val delegate: AdEventListener?
) : AdEventListener {
    override fun onAdLoaded(bannerView: AdManagerAdView, result: AdLoadResult) {
        delegate?.onAdLoaded(bannerView, result)
    }

    override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String) {
        delegate?.onAppEvent(bannerView, name, info)
    }

    override fun onAdOpened(bannerView: AdManagerAdView) {
        container.didLoad = true
        delegate?.onAdOpened(bannerView)
    }

    override fun onAdClosed(bannerView: AdManagerAdView) {
        delegate?.onAdClosed(bannerView)
    }

    override fun onAdViewRendered(view: View) {
        // After an ad has opened, later renders skip markRendered, but the delegate hears every
        // render either way.
        if (!container.didLoad && view is AdManagerAdView) {
            container.bannerHelper.markRendered(view)
        }
        delegate?.onAdViewRendered(view)
    }
}
