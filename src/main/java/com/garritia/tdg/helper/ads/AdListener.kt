package com.garritia.tdg.helper.ads

/**
 * Simple callback for an ad.
 */
abstract class AdListener<AV> {

    /**
     * Both callbacks default to no-ops, so subclasses override only what they need.
     */
    open fun onAdLoaded(adView: AV) {}

    open fun onAdError(adView: AV, error: AdException) {}
}
