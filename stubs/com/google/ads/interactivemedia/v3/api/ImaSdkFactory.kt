// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server,
// so no ad is ever fetched or played; the factory makes the settings objects the app configures.
package com.google.ads.interactivemedia.v3.api

class ImaSdkFactory private constructor() {

    fun createImaSdkSettings(): ImaSdkSettings = ImaSdkSettings()

    fun createAdsRenderingSettings(): AdsRenderingSettings = AdsRenderingSettings()

    companion object {
        private val instance = ImaSdkFactory()

        @JvmStatic
        fun getInstance(): ImaSdkFactory = instance
    }
}
