/*
 * Models the native ad of a pulse campaign as a sealed set of states: idle, loading, a loaded ad,
 * an error, or unavailable. The Ad state keeps its campaign name so that it can record a dismissal
 * in the pulse data store. It also blocks reads of the ad object once it has been marked
 * destroyed.
 */
package app.ads4

import android.content.Context
import androidx.datastore.preferences.core.edit
import ads.easy.nativead.EasyNativeAdAdapter
import datastore.AddToSetTransform

/**
 * States of the native ad of a pulse campaign.
 */
sealed interface EasyPulseAdState<out T> {
    object Idle : EasyPulseAdState<Nothing>
    object Loading : EasyPulseAdState<Nothing>
    class Ad<T>(private val context: Context, private val pulseCampaign: String, private val adapter: EasyNativeAdAdapter<*, *>, private var ad: T?) :
        EasyPulseAdState<T> {
        var destroyed = false
            private set

        val nativeAd: T
            get() {
                // Reading fails with IllegalStateException after destroy, and with
                // IllegalArgumentException if the held ad is null.
                check(!destroyed) { "Ad is unavailable after destroy" }
                return requireNotNull(ad)
            }

        /**
         * Suspends until the data store edit completes.
         */
        suspend fun persistDismissal() {
            // Adds the campaign to the dismissed ones, which are no longer served.
            context.pulseDataStore.edit(AddToSetTransform(EasyPulseManager.dismissedCampaignsKey, pulseCampaign))
        }

        /**
         * Equality covers the campaign, the destroyed flag and the ad only, so states differing
         * only in context or adapter compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as Ad<*>

            if (pulseCampaign != other.pulseCampaign) return false
            if (destroyed != other.destroyed) return false
            if (ad != other.ad) return false

            return true
        }

        override fun hashCode(): Int {
            var result = pulseCampaign.hashCode()
            result = 31 * result + destroyed.hashCode()
            result = 31 * result + (ad?.hashCode() ?: 0)
            return result
        }
    }

    class Error(val error: Throwable?) : EasyPulseAdState<Nothing> {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            // A null error hashes to 0 through Kotlin's nullable hashCode, which stays consistent
            // with equals treating two null errors as equal.
            return error.hashCode()
        }

        override fun toString(): String {
            return "Error(error=$error)"
        }
    }

    object Unavailable : EasyPulseAdState<Nothing>
}
