/*
 * Passes every banner event on to an optional AdEventListener, and does nothing more when that
 * listener is null. Opening and rendering first call AdTracker.untrackAdView on the view, so
 * untracking has already run when the listener is told.
 */
package ads.banner

import ads.result.AdLoadResult
import android.view.View
import app.ads.AdTracker
import com.google.android.gms.ads.admanager.AdManagerAdView

class ForwardingBannerListener(private val delegate: AdEventListener?) : AdEventListener {
    override fun onAdLoaded(bannerView: AdManagerAdView, result: AdLoadResult?) {
        delegate?.onAdLoaded(bannerView, result)
    }

    override fun onAppEvent(bannerView: AdManagerAdView, name: String, info: String) {
        delegate?.onAppEvent(bannerView, name, info)
    }

    override fun onAdOpened(bannerView: AdManagerAdView) {
        AdTracker.untrackAdView(bannerView)
        delegate?.onAdOpened(bannerView)
    }

    override fun onAdClosed(bannerView: AdManagerAdView) {
        delegate?.onAdClosed(bannerView)
    }

    override fun onAdViewRendered(view: View?) {
        AdTracker.untrackAdView(view)
        delegate?.onAdViewRendered(view)
    }
}
