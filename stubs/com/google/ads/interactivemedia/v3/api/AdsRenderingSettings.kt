// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** How loaded ads are played: the media load timeout in milliseconds and whether ads preload. */
class AdsRenderingSettings {
    var loadVideoTimeout: Int = -1
    var enablePreloading: Boolean = false
}
