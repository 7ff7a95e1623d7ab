/*
 * Loads Ad Manager ads by choosing a path from the type of the request arguments. BannerArgs2 goes
 * to the native adapter. A MultiSizeBannerAdArgs with at least one size becomes an AdManagerAdView
 * loaded through AdBannerHelper. Every other case reports completion at once. Banner callbacks
 * reach the caller through BannerEventForwarder, which relays load, app-event and open events and
 * signals completion when the view renders. Each ad is torn down through destroyAd, chosen by its
 * runtime type, and the loader itself through destroy, which also cancels its coroutine scope.
 */
package com.gardenor.food.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

import app.ads2.AdBannerHelper
import app.ads2.DfpNativeAdAdapter
import ads.args.BannerArgs
import ads.args.BannerArgs2
import ads.banner.AdEventListener
import ads.banner.AdRequestArgs
import ads.callbacks.AdCallbacks
import ads.loader.AdLoadListener
import ads.loader.BaseAdLoader
import ads.loader.FallbackListener
import ads.result.AdLoadResult
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

class AdManagerBannerLoader(
    private val context: Context
) : BaseAdLoader<Any, AdRequestArgs>(AdRequestArgs::class.java, Any::class.java), CoroutineScope {

    private val nativeLoader = DfpNativeAdAdapter(context)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; the scope ends
     * only when destroy cancels it.
     */
    private val loaderContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Always throws, so callers must go through loadAd instead.
     */
    override fun requestAd(
        adArgs: AdRequestArgs,
        success: Success,
        failure: Failure
    ): Unit = throw UnsupportedOperationException("Handled at higher level")

    override fun loadAd(
        adArgs: AdRequestArgs,
        listener: AdCallbacks.Listener,
        fallback: AdCallbacks.Completion
    ) {
            // A MultiSizeBannerAdArgs with no sizes falls out of this when just like an unknown
            // type, and both end with the onFinished call below.
            when (adArgs) {
                is BannerArgs2 -> {
                    nativeLoader.load(adArgs, listener, fallback)
                    return
                }

                is MultiSizeBannerAdArgs -> {
                    val prebidBanner = createPrebidBanner(adArgs)
                    if (prebidBanner != null) {
                        val adView = AdManagerAdView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        }
                        AdBannerHelper.loadBanner(
                            adView, prebidBanner, BannerEventForwarder(listener, fallback)
                        )
                        // Returning here skips the immediate onFinished; completion comes later
                        // from the forwarder's onAdViewRendered.
                        return
                    }
                }

                else -> {}
            }

        listener.onFinished()
    }

    /**
     * Null when adSizes is empty; otherwise the BannerArgs gets its own copy of the size array.
     */
    private fun createPrebidBanner(args: MultiSizeBannerAdArgs): BannerArgs? = args.adSizes.takeIf {
        it.isNotEmpty()
    }?.let { sizes ->
        BannerArgs(
            context,
            args.adUnitId,
            args.builder,
            sizes.copyOf()
        )
    }

    override val coroutineContext: CoroutineContext
        get() = loaderContext

    override fun destroyAd(ad: Any) {
        when (ad) {
            is AdManagerAdView -> AdBannerHelper.destroy(ad)
            is NativeAd -> nativeLoader.release(ad)
            else -> { /* No-op */
            }
        }
    }

    override fun destroy() {
        // Base cleanup runs first, then the scope is cancelled and the native adapter released.
        super.destroy()
        cancel()
        nativeLoader.destroy()
    }

    class BannerEventForwarder(
        private val listener: AdLoadListener<*>?,
        private val fallbackListener: FallbackListener?
    ) : AdEventListener {
        override fun onAdLoaded(
            bannerView: AdManagerAdView,
            result: AdLoadResult
        ) {
            listener?.onAdLoaded(result)
        }

        override fun onAppEvent(
            bannerView: AdManagerAdView,
            name: String,
            info: String
        ) {
            listener?.onAppEvent(name, info)
        }

        override fun onAdOpened(bannerView: AdManagerAdView) {
            listener?.onAdOpened(bannerView)
        }

        /**
         * Closing is reported to the fallback listener, not to the main listener.
         */
        override fun onAdClosed(bannerView: AdManagerAdView) {
            fallbackListener?.onClosed()
        }

        override fun onAdViewRendered(view: View?) {
            listener?.onFinished()
        }
    }
}
