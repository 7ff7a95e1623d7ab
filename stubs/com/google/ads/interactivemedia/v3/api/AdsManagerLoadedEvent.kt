// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** The ads of a request, loaded: their manager. */
class AdsManagerLoadedEvent(val adsManager: BaseManager)
