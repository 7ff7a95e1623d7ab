package ads.result

/** The ad that a request gave: a banner's ad view or a native ad. */
class AdLoadResult(val ad: Any)
