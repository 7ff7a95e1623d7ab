// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** An ads failure, carrying its error. */
class AdErrorEvent(val error: AdError) {

    fun interface AdErrorListener {
        fun onAdError(event: AdErrorEvent?)
    }
}
