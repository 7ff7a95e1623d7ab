/*
 * Implementation of UserConsentManager in which every method, including the host and splash hooks,
 * does nothing, shared as a single object.
 */
package app.splash

import androidx.appcompat.app.c_2
import com.gardenor.food.splash.SplashActivity

internal object NoOpSplashCallbacks : UserConsentManager {

    override fun start() {}

    override fun stop() {}

    override fun refresh() {}

    override fun attach(host: c_2) {}

    override fun detach() {}

    override fun reload() {}

    override fun onSplash(activity: SplashActivity) {}
}
