package com.gardenor.food.ads

import ads.AdContainer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garritia.tdg.R

/**
 * The banner row of a list: it holds the banner's ad view (DfpBannerHolder adds it) and shows
 * once one is in it. The ad services are not rebuilt, so the ad view it holds never fills.
 */
class DfpBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AdContainer(context, attrs) {

    /** Set once the banner's ad was opened; rendered views are kept from then on. */
    var didLoad = false

    /** The banner's ad view, which the holder adds to this row, hidden until an ad shows. */
    val banner = DfpBannerHolder(this)

    fun addBannerView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view)
    }

    override fun destroy() {
        didLoad = false
        banner.onDestroy()
        super.destroy()
    }

    companion object {
        /** The container as a row of [parent] (a list), not attached to it yet. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): DfpBannerContainer =
            inflater.inflate(R.layout.dfp_banner_container, parent, false) as DfpBannerContainer
    }
}
