// Stand-in for the Prebid Mobile SDK's banner view (not served): an empty view, it shows no ad.
package org.prebid.mobile.api.rendering

import android.content.Context
import android.widget.FrameLayout

class BannerView(context: Context) : FrameLayout(context)
