package ads.args

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/** The request of a banner that may take any of [adSizes]. */
class BannerArgs(
    val context: Context,
    adUnitId: String,
    builder: AdManagerAdRequest.Builder,
    sizes: Array<AdSize>,
) : AdArgs(adUnitId, builder) {
    val adSizes: List<AdSize> = sizes.toList()
}
