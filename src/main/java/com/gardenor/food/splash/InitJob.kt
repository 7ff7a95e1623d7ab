/*
 * Runs the splash start-up sequence. It launches preparation, waits up to CONSENT_TIMEOUT for a
 * consent prompt, and then takes exactly one exit: proceed after consent, navigate on, proceed
 * with the NORMAL step, or show an interstitial if one becomes available within the remaining ad
 * timeout.
 */
package com.gardenor.food.splash

import android.os.SystemClock
import app.coroutines.emitSuspend
import app.coroutines.toOpeningFlow
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class InitJob(private val viewModel: SplashViewModel) {
    suspend fun run(scope: CoroutineScope) {
        val isDeeplinkShown = viewModel.deeplink != null
        val shouldLaunchAd = !isDeeplinkShown && !viewModel.adsSettings.isDisabled()

        // Preparation runs alongside the consent check, and its Job is kept on the view model.
        viewModel.prepareJob = scope.launch { viewModel.prepare() }

        val showedConsent = try {
            withTimeout(SplashViewModel.CONSENT_TIMEOUT) { viewModel.showConsentIfNeeded() }
        } catch (e: Exception) {
            // A plain cancellation of this coroutine is rethrown. A timeout or any other exception
            // skips the rest and navigates on.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            viewModel.navigateNext()
            return
        }
        if (showedConsent) {
            viewModel.loadingTimer.stop()
            viewModel.consentShown.emitSuspend()
            viewModel.consentManager.refresh()
            viewModel.proceed(SplashViewModel.Step.AFTER_CONSENT)
            return
        }

        // Ads are skipped when a deeplink is present or the ads settings report disabled.
        if (!shouldLaunchAd) {
            viewModel.navigateNext()
            return
        }

        scope.launch { viewModel.interstitialLoader.load() }

        // The remaining budget is the configured ad timeout minus the time elapsed since
        // startTime. For example, a 5000 ms timeout with 1200 ms gone leaves 3800 ms.
        val timeToWait =
            viewModel.configRepository.config.value.splashAdTimeout.toMillis() -
                (SystemClock.elapsedRealtime() - viewModel.startTime)
        val maxAdTry = viewModel.configRepository.config.value.splashAdMinCount
        val currentAdTry = AdManager.adCount
        // The wait for the ad happens only when time remains and AdManager.adCount has reached
        // splashAdMinCount. Otherwise the NORMAL step is used.
        if (timeToWait >= 0 && currentAdTry >= maxAdTry) {
            // The wait for the ad runs on its own scope, not on the splash scope
            val didLoadAdInTime = viewModel.interstitialLoader.combinedFlow
                .filter { it == EasyInterstitialLoader.AdCombinedState.Available }
                .map { true }
                .toOpeningFlow(CoroutineScope(Dispatchers.Default), timeToWait)
                .catch { emit(false) }
                .first()
            if (didLoadAdInTime) {
                viewModel.showInterstitial.emitSuspend()
            } else {
                viewModel.navigateNext()
            }
        } else {
            viewModel.proceed(SplashViewModel.Step.NORMAL)
        }
    }
}
