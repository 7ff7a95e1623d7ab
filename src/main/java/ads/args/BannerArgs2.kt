package ads.args

import ads.banner.AdRequestArgs
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/** The request of a native ad slot, which may also be filled by a banner of [bannerAdSizes]. */
class BannerArgs2(
    adUnitId: String,
    builder: AdManagerAdRequest.Builder,
    val bannerAdSizes: Array<AdSize>,
) : AdArgs(adUnitId, builder), AdRequestArgs
