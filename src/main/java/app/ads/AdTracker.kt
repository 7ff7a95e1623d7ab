/*
 * Stops tracking ads in the inherited trackedIds set, by UUID or by the UUID stored in a view's
 * tag.
 */
package app.ads

import android.view.View
import com.garritia.tdg.R
import tracking.AdTrackerBase
import java.util.UUID

object AdTracker : AdTrackerBase("wbd_ads") {

    @JvmStatic
    fun untrackAd(id: UUID) {
        trackedIds.remove(id) && trackedIds.isEmpty()
    }

    @JvmStatic
    fun untrackAdView(view: View?) {
        // A null view or a missing or non-UUID tag returns without untracking anything.
        val id = view?.getTag(R.id.wbd_ad_view_identifier) as? UUID ?: return
        untrackAd(id)
    }
}
