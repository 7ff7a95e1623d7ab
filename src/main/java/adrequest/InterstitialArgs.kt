package adrequest

import ads.args.AdArgs
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/** The request of a full-screen interstitial. */
class InterstitialArgs(adUnitId: String, builder: AdManagerAdRequest.Builder) : AdArgs(adUnitId, builder)
