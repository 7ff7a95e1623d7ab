/*
 * Turns the app profile's current pulse campaign into a flow of native ad states. If the profile
 * or its campaign is missing, or the campaign is in the dismissed set, the call returns a single
 * Unavailable. Otherwise it collects results from a NativeAdFlow built over the host's native ad
 * adapter. It then folds each result into an EasyPulseAdState, starting from Idle.
 */
package app.ads4

import android.content.Context
import androidx.datastore.preferences.core.stringSetPreferencesKey
import appprofile.EasyAppProfileManager
import ads.easy.nativead.EasyNativeAdAdapter
import ads.interfaces.EasyNativeArgs
import adflow.NativeAdFlow
import adflow.PulseResult
import datastore.read
import di.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.scan

class EasyPulseManager(context: Context) {
    private val appContext = context.applicationContext
    /**
     * Rechecks the shared instance inside the lock, so two callers arriving together create only
     * one profile manager.
     */
    private val cache = EasyAppProfileManager.instance ?: synchronized(EasyAppProfileManager::class.java) {
        EasyAppProfileManager.instance ?: EasyAppProfileManager(context).also { EasyAppProfileManager.instance = it }
    }
    private val pulseViewModel = ServiceLocator.get(context).get(NativeAdHost::class.java)


    /**
     * Returns the ad states of the current pulse campaign, or [EasyPulseAdState.Unavailable]
     * when there is no campaign or it was dismissed.
     */
    suspend fun <T> getPulseNativeAd(
        args: EasyNativeArgs
    ): Flow<EasyPulseAdState<T>> {
        val profile = cache.getProfile() ?: return flowOf(EasyPulseAdState.Unavailable)
        val campaign = profile.campaign ?: return flowOf(EasyPulseAdState.Unavailable)
        // The empty default means a store with no recorded dismissals lets every campaign through.
        val dismissedCampaigns = appContext.pulseDataStore.read(dismissedCampaignsKey, emptySet())
        // takeUnless gives null for a dismissed campaign: campaign "A" with dismissed set {"A"}
        // returns Unavailable here.
        val pulseCampaign = campaign.takeUnless(dismissedCampaigns::contains)
            ?: return flowOf(EasyPulseAdState.Unavailable)
        val adapter = pulseViewModel.getNativeAdAdapter() as EasyNativeAdAdapter<out Any, EasyNativeArgs>
        // scan emits Idle first, then one state per result, with each step able to see the
        // previous state.
        return callbackFlow(
            NativeAdFlow(
                adapter,
                args,
                retryFailedFetch = true
            )
        ).scan<PulseResult<*>, EasyPulseAdState<T>>(EasyPulseAdState.Idle) { prev, it ->
            when (it) {
                is PulseResult.Success<*> -> EasyPulseAdState.Ad(
                    appContext,
                    pulseCampaign,
                    adapter,
                    it.ad as T
                )

                is PulseResult.Failure -> EasyPulseAdState.Error(it.error)
                is PulseResult.None -> EasyPulseAdState.Unavailable
                is PulseResult.Pending -> {
                    (prev as? EasyPulseAdState.Ad<*>)?.persistDismissal()
                    // A Pending result that follows a loaded ad first saves that ad's campaign as
                    // dismissed, so a later call to getPulseNativeAd reads it back and returns
                    // Unavailable.
                    EasyPulseAdState.Loading
                }

                else -> prev
            }
        }
    }

    companion object {
        /**
         * Names the string set that Ad.persistDismissal adds to and getPulseNativeAd reads.
         */
        val dismissedCampaignsKey = stringSetPreferencesKey("dismissedPulseCampaigns")

        @Volatile
        var instance: EasyPulseManager? = null
    }
}
