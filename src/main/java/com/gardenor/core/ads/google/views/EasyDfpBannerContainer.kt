/*
 * Wraps one Ad Manager banner view in an AdContainer and sends its loading, resetting,
 * configuration updates and teardown through the shared AdBannerHelper.encoder. The banner view is
 * built hidden and added as the container's child at construction. load passes DFP arguments to
 * the encoder, or resets the view and reports it loaded straight away. unload clears the loaded
 * flag, destroys the banner and detaches every child.
 */
package com.gardenor.core.ads.google.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import app.ads2.AdBannerHelper
import args.BannerArg
import banner.Banner
import ads.AdContainer
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.garritia.tdg.R
import dfp.BannerArgs
import listener.BannerLoadListener

class EasyDfpBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AdContainer(context, attrs, 0) {
    /**
     * The encoder receives this same instance in each call below.
     */
    val bannerView = AdManagerAdView(context).apply {
        id = R.id.easy_dfp_banner
        visibility = View.GONE
    }

    init {
        addView(bannerView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the encoder update the banner's mode after the configuration change.
        AdBannerHelper.encoder.onBannerModeUpdated(bannerView)
    }

    override fun reset() {
        AdBannerHelper.encoder.reset(bannerView)
    }

    override fun load(listener: Banner.Loader.Listener, vararg bannerArgs: BannerArg) {
        // Only the first DFP banner argument is used; without one the empty banner view is handed back
        val args = bannerArgs.find { it is BannerArgs } as? BannerArgs
        val encoder = AdBannerHelper.encoder

        if(args != null) {
            encoder.attachBannerAd(bannerView, args, BannerLoadListener(this, listener))
        } else {
            encoder.reset(bannerView)
            listener.onLoaded(bannerView)
        }
    }

    var loaded = false

    override fun unload() {
        loaded = false

        AdBannerHelper.encoder.destroy(bannerView)
        // This detaches bannerView too, and init is the only place that adds it.
        removeAllViews()
    }
}
