/*
 * Builds the splash-screen interstitial loader and reports each display to analytics. The loader
 * is created lazily on first access through loaderFactory, so the factory must be assigned before
 * then. The loader gets the splash ad unit, optional Criteo and Prebid setup, targeting, a content
 * URL, an enabled flag, a minimum delay, and this object as its listener. onLoaded stores the load
 * time, which onDisplayed later sends along with the display time and splashSkipped, deferring the
 * send until the process is resumed if needed.
 */
package com.gardenor.food.splash

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.criteo.publisher.model.InterstitialAdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.garritia.tdg.R
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdViewFactory
import analytics.Analytics
import adrequest.InterstitialArgs
import java.time.Duration
import java.util.concurrent.TimeUnit
import logcat.LogPriority
import logcat.logcat

class SplashInterstitialManager(context: Context, adManager: AdManager) : EasyInterstitialLoader.Listener {
	/**
	 * Set by callers. onDisplayed reports "No" for Splash when it is true and "Yes" otherwise.
	 */
	var splashSkipped = false
	/**
	 * Stays 0 until onLoaded runs, so a display reported earlier sends Inter_Ready as 0.
	 */
	private var loadTimeMillis = 0L

	val loader by lazy {
		loaderFactory.create(
			InterstitialArgs(
				adManager.adUnitId(AdManager.AdPlacementKind.SPLASH_INTERSTITIAL),
				AdManagerAdRequest.Builder(),
			).apply {
				val ctx = adManager.context

				// Criteo is set up only when its resource flag is on, using adUnitId for the
				// Criteo unit.
				if (ctx.resources.getBoolean(R.bool.core_ads_criteo_enable)) {
					criteoEnabled = true
					addAdUnit(InterstitialAdUnit(adUnitId))
				}
				if (ctx.resources.getBoolean(R.bool.core_ads_prebid_enable)) {
					adManager.initPrebid()
					prebid = null
				}

				AdManager.applyTargeting(this, emptyMap())
				AdManager.applyTargeting(this, adManager.targeting(AdManager.AdPlacementKind.SPLASH_INTERSTITIAL))

				applyContentUrl(
					adManager.pageUrl(),
					ctx.getString(AdManager.adTagRes(AdManager.AdPlacementKind.SPLASH_INTERSTITIAL))
				)
			}
		).apply {
			// A false resource flag disables the loader, but the loader is still built.
			isEnabled = context.resources.getBoolean(R.bool.splash_interstitial_enabled)
			// The delay is in milliseconds. It is 0 when delays are turned off in AdManager.
			minDelay =
				if (adManager.delayEnabled) adManager.config.delayConfig.value.delay.toMillis()
				else Duration.ZERO.toMillis()
			listener = this@SplashInterstitialManager
		}
	}

	override fun onLoadFailed() {
		logcat(LogPriority.DEBUG) { "No interstitial to load" }
	}

	override fun onLoaded(timeMillis: Long) {
		loadTimeMillis = timeMillis
		logcat(LogPriority.DEBUG) { "Interstitial loaded in $timeMillis ms" }
	}

	override fun onError(e: Exception) {
		logcat(LogPriority.WARN) { "Error while loading interstitial : ${e.stackTraceToString()}" }
	}

	override fun onDisplayed(displayTimeMillis: Long) {
		// The analytics screen is sent right away only if the process is resumed. Otherwise an
		// observer waits for ON_RESUME and drops itself on ON_DESTROY.
		val lifecycle = ProcessLifecycleOwner.get().lifecycle

		if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
			if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
				Analytics.screen("Interstitial").apply {
					putString("Splash", if (splashSkipped) "No" else "Yes")
					// The conversion truncates, so 2999 ms is reported as "2".
					putString("Inter_Ready", TimeUnit.MILLISECONDS.toSeconds(loadTimeMillis).toInt().toString())
					putString("Inter_Displayed", TimeUnit.MILLISECONDS.toSeconds(displayTimeMillis).toInt().toString())
					send()
				}
			} else lifecycle.addObserver(object : LifecycleEventObserver {
				override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
					// upTo(RESUMED) is ON_RESUME. The observer removes itself first so the screen
					// is sent only once.
					if (event == Lifecycle.Event.upTo(Lifecycle.State.RESUMED)) {
						lifecycle.removeObserver(this)

						Analytics.screen("Interstitial").apply {
							putString("Splash", if (splashSkipped) "No" else "Yes")
							putString("Inter_Ready", TimeUnit.MILLISECONDS.toSeconds(loadTimeMillis).toInt().toString())
							putString("Inter_Displayed", TimeUnit.MILLISECONDS.toSeconds(displayTimeMillis).toInt().toString())
							send()
						}
					} else if (event == Lifecycle.Event.ON_DESTROY) {
						lifecycle.removeObserver(this)
					}
				}
			})
		}

		// For example, a load at 1200 and a display at 4500 log 3300 ms.
		logcat(LogPriority.DEBUG) { "Interstitial shown ${displayTimeMillis - loadTimeMillis} ms after loading" }
	}

	override fun onClosed() {}
	override fun onClicked() {}
	override fun onAppEvent(name: String, info: String) {}

	/**
	 * This must be assigned before loader is first read, or the lazy initializer throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var loaderFactory: AdViewFactory
}
