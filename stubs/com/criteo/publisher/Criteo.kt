// Stand-in for the Criteo publisher SDK (com.criteo.publisher, not served): it lets the app's ad
// code run; it keeps the registered ad units and bids for none.
package com.criteo.publisher

import android.app.Application
import com.criteo.publisher.model.AdUnit

class Criteo private constructor(val adUnits: List<AdUnit>) {

    class Builder(private val application: Application, private val criteoPublisherId: String) {
        private var adUnits: List<AdUnit> = emptyList()

        fun adUnits(adUnits: List<AdUnit>) = apply { this.adUnits = adUnits }

        fun debugLogsEnabled(enabled: Boolean) = this

        @Throws(CriteoInitException::class)
        fun init(): Criteo {
            if (criteoPublisherId.isBlank()) throw CriteoInitException("Criteo publisher id is required")
            return Criteo(adUnits).also { instance = it }
        }
    }

    companion object {
        @Volatile
        private var instance: Criteo? = null

        @JvmStatic
        fun getInstance(): Criteo = instance ?: throw IllegalStateException("Criteo is not initialized")
    }
}

class CriteoInitException(message: String) : Exception(message)
