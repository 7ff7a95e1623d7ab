package adconfig

import android.util.Size

/**
 * The banner sizes the ad slots ask for.
 */
object AdArgs {
    val defaultSmartphoneBannerAdSizes = listOf(Size(320, 50), Size(320, 100), Size(300, 250))

    val defaultTabletBannerAdSizes = listOf(Size(728, 90), Size(468, 60))
}
