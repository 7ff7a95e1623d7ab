package com.gardenor.food.ads

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads2.AdBannerHelper
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.garritia.tdg.R

class DfpBannerHolder(parent: View) : AdBannerController {
    companion object

    /**
     * Created hidden and added to the parent at construction; a parent that is not a
     * DfpBannerContainer makes the cast throw.
     */
    private val adView: AdManagerAdView = AdManagerAdView(parent.context).also {
        it.id = R.id.easy_dfp_banner
        it.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        it.visibility = View.GONE
        (parent as DfpBannerContainer).addBannerView(it)
    }

    override fun getAdData(): AdBannerHelper = AdBannerHelper

    override fun loadAd() {
        attachView(adView)
    }

    override fun getAdWidth(context: Context) = adView.adSize?.getWidthInPixels(context) ?: 0

    override fun attachView(view: View) {
        view as AdManagerAdView

        // Locks on the view, hides it and replaces its listener before any removal, so callbacks
        // from the old listener stop.
        synchronized(view) {
            view.visibility = View.GONE
            // Replace whatever listener is attached to the ad view with an empty one.
            view.adListener = EmptyAdListener.INSTANCE

            // Re-insert the ad view at its current position in its parent.
            val parent = view.parent as? ViewGroup

            // No parent so we can't re-insert the view.
            if (parent == null) return

            // position of the ad view in its parent
            val indexOfView = parent.indexOfChild(view)

            // detach the view so it can be added again
            (view.parent as? ViewGroup)?.removeView(view)

            // put the view back at its former position
            if (indexOfView >= 0) {
                // The index was read before removal, so the view returns to its former place among
                // its siblings.
                parent.addView(view, indexOfView)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration and destroy both act on the same adView through AdBannerHelper.
        getAdData().onConfigurationChanged(adView)
    }

    override fun getView() = adView

    override fun onDestroy() {
        getAdData().destroy(adView)
    }
}
