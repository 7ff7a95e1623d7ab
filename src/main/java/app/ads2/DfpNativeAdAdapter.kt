/*
 * Loads native ads through the Mobile Ads AdLoader and keeps each delivered ad in a set until
 * release or destroy frees it. load clears the destroyed flag, so only ads that arrive between a
 * destroy and the next load are destroyed on arrival. A delivered ad goes to the listener's
 * onAdLoaded and then onFinished, a failed load gives onFinished alone, and a closed ad is passed
 * on to the fallback.
 */
package app.ads2

import ads.args.BannerArgs2
import ads.loader.AdLoadListener
import ads.loader.FallbackListener
import ads.result.AdLoadResult
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Loads the native ads of a list's slots and destroys them when they are let go. */
class DfpNativeAdAdapter(private val context: Context) {

    private val ads = mutableSetOf<NativeAd>()

    /**
     * Set by destroy and cleared by load; an ad still in flight when destroy runs arrives
     * afterwards and must not enter the emptied set, where nothing would free it.
     */
    private var destroyed = false

    fun load(args: BannerArgs2, listener: AdLoadListener<*>, fallback: FallbackListener) {
        destroyed = false
        AdLoader.Builder(context, args.adUnitId)
            .forNativeAd { ad ->
                if (destroyed) {
                    ad.destroy()
                    return@forNativeAd
                }
                ads += ad
                listener.onAdLoaded(AdLoadResult(ad))
                listener.onFinished()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener.onFinished()
                }

                override fun onAdClosed() {
                    fallback.onClosed()
                }
            })
            .build()
            .loadAd(args.builder.build())
    }

    fun release(ad: NativeAd) {
        ads -= ad
        ad.destroy()
    }

    fun destroy() {
        destroyed = true
        ads.forEach { it.destroy() }
        ads.clear()
    }
}
