package ads.args

import app.ads2.AdRequestBuilder
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * What one ad request is built from: its ad unit, the request with its targeting, and the header
 * bidders that add to it (Criteo's ad units when Criteo is on, the Prebid adapter).
 */
open class AdArgs(
    val adUnitId: String,
    val builder: AdManagerAdRequest.Builder,
) {
    @JvmField
    var criteoEnabled = false
    val adUnits = mutableListOf<AdUnit>()
    var prebid: AdRequestBuilder? = null

    open fun setCriteoEnabled(enabled: Boolean) {
        criteoEnabled = enabled
    }

    fun addAdUnit(adUnit: AdUnit) {
        adUnits += adUnit
    }

    /** The page the ad shows beside, and the content tag of the slot ("header" or "content"). */
    fun applyContentUrl(url: String, tag: String) {
        builder.setContentUrl(url)
        builder.addCustomTargeting(CONTENT_TAG_KEY, tag)
    }

    companion object {
        const val CONTENT_TAG_KEY = "tag"

        /** The sizes of the Criteo banner units: a banner and a rectangle. */
        val defaultCriteoBannerSize = AdSize(320, 50)
        val defaultCriteoPaveSize = AdSize(300, 250)
    }
}
