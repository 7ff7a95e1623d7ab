/*
 * Forwards each Ad Manager app event, with its name and info, as an AppEvent into the producer
 * channel.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.admanager.AppEventListener
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.channels.ProducerScope

internal class AppEventChannelListener(
    private val channel: ProducerScope<EasyInterstitialLoader.Event>
) : AppEventListener {
    override fun onAppEvent(name: String, info: String) {
        // trySend does not suspend; if the channel is full or closed, the event is dropped without
        // an error.
        channel.trySend(EasyInterstitialLoader.Event.AppEvent(name, info))
    }
}
