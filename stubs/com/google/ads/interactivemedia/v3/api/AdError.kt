// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** Why ads failed: a message and the SDK's error code. */
class AdError(message: String, val errorCode: AdErrorCode) : Exception(message) {

    enum class AdErrorCode {
        FAILED_TO_REQUEST_ADS,
        VAST_LOAD_TIMEOUT
    }
}
