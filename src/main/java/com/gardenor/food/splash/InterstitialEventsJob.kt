/*
 * Relays interstitial loader events to the splash view model on a coroutine launched in the given
 * scope. When no event flow was supplied, it navigates on at once.
 */
package com.gardenor.food.splash

import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

internal class InterstitialEventsJob(
    private val viewModel: SplashViewModel,
    private val events: Flow<EasyInterstitialLoader.Event>?,
) {
    suspend fun run(scope: CoroutineScope) {
        if (events == null) {
            viewModel.navigateNext()
            return
        }

        // run returns right after launching, and collection continues in the scope. Only
        // Displayed, AppEvent, Clicked and Closed are acted on, and Displayed stops the loading
        // timer.
        scope.launch {
            events.collect {
                when (it) {
                    is EasyInterstitialLoader.Event.Displayed ->
                        viewModel.loadingTimer.stop()

                    is EasyInterstitialLoader.Event.AppEvent ->
                        viewModel.onAdAppEvent(it.name, it.info)

                    is EasyInterstitialLoader.Event.Clicked ->
                        viewModel.onAdClicked()

                    is EasyInterstitialLoader.Event.Closed ->
                        viewModel.onAdClosed(wasDisplayed = true)

                    else -> Unit
                }
            }
        }
    }
}
