package app.ads2

import ads.args.BannerArgs
import ads.banner.AdEventListener
import ads.result.AdLoadResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/** Requests a banner into an ad view and relays what its ad does to an [AdEventListener]. */
object AdBannerHelper {

    fun loadBanner(adView: AdManagerAdView, args: BannerArgs, listener: AdEventListener) {
        adView.adUnitId = args.adUnitId
        adView.setAdSizes(*args.adSizes.toTypedArray())
        adView.setAppEventListener { name, info -> listener.onAppEvent(adView, name, info) }
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener.onAdLoaded(adView, AdLoadResult(adView))
                listener.onAdViewRendered(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener.onAdViewRendered(adView)
            }

            override fun onAdOpened() {
                listener.onAdOpened(adView)
            }

            override fun onAdClosed() {
                listener.onAdClosed(adView)
            }
        }
        adView.loadAd(args.builder.build())
    }

    /** After a configuration change (a rotation), the slot measures again for the new screen. */
    fun onConfigurationChanged(adView: AdManagerAdView) {
        adView.requestLayout()
    }

    fun destroy(adView: AdManagerAdView) {
        adView.destroy()
    }
}
