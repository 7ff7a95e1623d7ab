package loaderrors

import com.google.android.gms.ads.AdError

/** An ad request that failed for another reason than having no ad to serve. */
class AdLoadResult(val error: AdError) : Exception(error.message)
