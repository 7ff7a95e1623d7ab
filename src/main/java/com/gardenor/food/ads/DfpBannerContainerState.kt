/*
 * Wraps a hidden AdManagerAdView as a BannerContainer whose layout changes feed a Compose size
 * state. loadBanners hands the first BannerArgs to AdBannerHelper and turns its listener callbacks
 * into a Flow of BannerEvent values. A didLoad flag, set when an ad opens, decides whether a later
 * render releases the view through AdBannerHelper. destroy clears that flag and removes the layout
 * listener before the base class tears down.
 */
package com.gardenor.food.ads

import adunits.BannerArgs
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import banner.AdBannerArgs
import ads.banner.AdEventListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.garritia.tdg.R
import containers.BannerContainer
import containers.BannerViewUtils
import app.ads2.AdBannerHelper
import events.BannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import loaderrors.AdLoadResult
import sizes.BannerSize

class DfpBannerContainerState constructor(
    context: Context,
    scope: CoroutineScope,
    isLanding: Boolean,
) : BannerContainer(
    coroutineScope = scope,
    view = createBannerView(context, isLanding),
    isLanding = isLanding) {
    /**
     * Set when an ad opens; while it is false, each rendered ad view is released.
     */
    @JvmField
    internal var didLoad = false

    /**
     * Last size reported by layoutListener; null until the first layout pass.
     */
    @JvmField
    internal val state: MutableState<BannerSize?> = mutableStateOf(null)
    val layoutListener = ContainerLayoutListener(this)

    init {
        // Added here and removed in destroy, so each container registers its listener once.
        view?.addOnLayoutChangeListener(layoutListener)
    }

    override fun attach(view: View?) = AdBannerHelper.attach(view!! as AdManagerAdView)

    override fun load() {
        setLoading(false)
        // The cast is to a nullable type, so only a null view returns early without a release.
        AdBannerHelper.release(view as AdManagerAdView? ?: return)
    }

    override fun destroy() {
        didLoad = false
        // Removes the listener added in init so later layout passes stop writing state.
        view?.removeOnLayoutChangeListener(layoutListener)
        super.destroy()
    }

    override fun loadBanners(view: View?, bannerArgs: Array<AdBannerArgs>): Flow<BannerEvent> {
        // Look for an args instance we can handle
        val view = view as AdManagerAdView;
        // Only the first BannerArgs is used; other kinds of AdBannerArgs are ignored.
        val args = bannerArgs.firstOrNull { it is BannerArgs } as BannerArgs?;
        // With no usable args, the view is released and the caller gets a one-item flow that
        // reports Rendered at once.
        if (args == null) {
            AdBannerHelper.release(view)
            return flowOf(BannerEvent.Rendered)
        }

        // Each callback pushes its event with trySend, which does not suspend and drops the event
        // if the channel cannot take it.
        return callbackFlow {
            AdBannerHelper.attachBannerAd(view, args, object : AdEventListener {
                override fun onAdLoaded(bannerView: AdManagerAdView, result: AdLoadResult) {
                    trySend(BannerEvent.Loaded(bannerView, result))
                }

                override fun onAppEvent(
                    bannerView: AdManagerAdView,
                    name: String,
                    info: String
                ) {
                    trySend(BannerEvent.AppEvent(bannerView, name, info))
                }

                // Marks the container so later renders of this view no longer release it.
                override fun onAdOpened(bannerView: AdManagerAdView) {
                    didLoad = true
                    trySend(BannerEvent.Opened(bannerView))
                }

                override fun onAdClosed(bannerView: AdManagerAdView) {
                    trySend(BannerEvent.Closed(bannerView))
                }

                override fun onAdViewRendered(view: View) {
                    if (!didLoad && view is AdManagerAdView) {
                        AdBannerHelper.release(view)
                    }
                    trySend(BannerEvent.Rendered)
                }
            })
            // Keeps the flow open until the collector cancels it.
            awaitClose()
        }
    }
    /**
     * Latest laid-out size, or null before the first layout.
     */
    fun getBannerSize(): BannerSize? {
        return state.value
    }
}

/**
 * Builds the banner view with a fixed id, applies BannerViewUtils configuration for landing or
 * not, and starts it GONE so it takes no layout space.
 */
private fun createBannerView(context: Context, isLanding: Boolean): AdManagerAdView {
    return AdManagerAdView(context).apply {
        id = R.id.easy_dfp_banner;
        BannerViewUtils.configure(this, isLanding)
        visibility = View.GONE
    }
}
