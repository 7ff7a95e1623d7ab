// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** The SDK's settings: the language of the ad UI. */
class ImaSdkSettings {
    private var language: String = "en"

    fun setLanguage(language: String) {
        this.language = language
    }

    fun getLanguage(): String = language
}
