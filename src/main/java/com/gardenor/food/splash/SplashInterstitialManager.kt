package com.gardenor.food.splash

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.criteo.publisher.model.InterstitialAdUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.internal.cast.q0_2
import com.garritia.tdg.R
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdViewFactory
import app.compose.util.ComposeHelpers
import analytics.Analytics
import adrequest.InterstitialArgs
import java.time.Duration
import java.util.concurrent.TimeUnit
import c00.a_2
import c00.b_2

class SplashInterstitialManager(context: Context, adManager: AdManager) : EasyInterstitialLoader.Listener {
	var splashSkipped = false
	private var loadTimeMillis = 0L

	val loader by lazy {
		loaderFactory.create(
			InterstitialArgs(
				adManager.adUnitId(AdManager.AdPlacementKind.SPLASH_INTERSTITIAL),
				AdManagerAdRequest.Builder(),
			).apply {
				val ctx = adManager.context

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
			enabled = context.resources.getBoolean(R.bool.splash_interstitial_enabled)
			minDelay =
				if (adManager.delayEnabled) adManager.config.delayConfig.value.delay.toMillis()
				else Duration.ZERO.toMillis()
			listener = this@SplashInterstitialManager
		}
	}

	override fun onLoadFailed() {
		val priority = a_2.DEBUG
		val log = b_2.a_2.b
		if (log.a(priority)) log.b(priority, q0_2.y(this), "No interstitial to load")
	}

	override fun onLoaded(timeMillis: Long) {
		loadTimeMillis = timeMillis
		val priority = a_2.DEBUG
		val log = b_2.a_2.b
		if (log.a(priority)) log.b(priority, q0_2.y(this), "Interstitial loaded in $timeMillis ms")
	}

	override fun onError(e: Exception) {
		val priority = a_2.WARN
		val log = b_2.a_2.b
		if (log.a(priority)) log.b(
			priority, q0_2.y(this), "Error while loading interstitial".let {
				if (it.isBlank()) ComposeHelpers.stackTraceToString(e)
				else "$it : ${ComposeHelpers.stackTraceToString(e)}"
			}
		)
	}

	override fun onDisplayed(displayTimeMillis: Long) {
		val lifecycle = ProcessLifecycleOwner.get().lifecycle

		if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
			if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
				Analytics().screen("Interstitial").apply {
					screenName("Splash", if (splashSkipped) "No" else "Yes")
					screenName("Inter_Ready", TimeUnit.MILLISECONDS.toSeconds(loadTimeMillis).toInt().toString())
					screenName("Inter_Displayed", TimeUnit.MILLISECONDS.toSeconds(displayTimeMillis).toInt().toString())
					send()
				}
			} else lifecycle.addObserver(object : LifecycleEventObserver {
				override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
					if (event == Lifecycle.Event.upTo(Lifecycle.State.RESUMED)) {
						lifecycle.removeObserver(this)

						Analytics().screen("Interstitial").apply {
							screenName("Splash", if (splashSkipped) "No" else "Yes")
							screenName("Inter_Ready", TimeUnit.MILLISECONDS.toSeconds(loadTimeMillis).toInt().toString())
							screenName("Inter_Displayed", TimeUnit.MILLISECONDS.toSeconds(displayTimeMillis).toInt().toString())
							send()
						}
					} else if (event == Lifecycle.Event.ON_DESTROY) {
						lifecycle.removeObserver(this)
					}
				}
			})
		}

		val priority = a_2.DEBUG
		val log = b_2.a_2.b
		if (log.a(priority)) log.b(
			priority, q0_2.y(this), "Interstitial shown ${displayTimeMillis - loadTimeMillis} ms after loading"
		)
	}

	override fun onClosed() {}
	override fun onClicked() {}
	override fun onAppEvent(name: String, info: String) {}

	lateinit var loaderFactory: AdViewFactory
}
