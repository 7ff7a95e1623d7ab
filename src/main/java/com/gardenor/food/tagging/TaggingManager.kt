/*
 * Holds the shared tagging state (network flag, source code) and turns it into the default
 * parameters attached to every analytics event. The background listener sets source to 6 and
 * republishes those parameters whenever the app returns from the background.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import androidx.core.os.bundleOf
import app.analytics.AnalyticsProvider
import app.emptystate.networkStates
import app.auth.AuthManager
import premium.PremiumManager
import sources.SourceNames
import storage.Storage
import java.util.concurrent.atomic.AtomicBoolean

class TaggingManager(
    context: Context,
    private val authManager: dagger.Lazy<AuthManager>,
    private val premiumManager: dagger.Lazy<PremiumManager>
) {
    val storage = Storage(context)

    val onlineFlow = context.networkStates()
    /**
     * Snapshot only: it is set once at startup from onlineFlow and is not kept in sync afterwards.
     */
    var online = false

    // 0 while no source has been set yet
    var source = 0

    val backgroundListener = object : DefaultLifecycleObserver {
        // Starts false, so the first onStart after registration sends nothing.
        private val wasBackgrounded = AtomicBoolean()

        override fun onCreate(owner: LifecycleOwner) = Unit
        override fun onResume(owner: LifecycleOwner) = Unit
        override fun onPause(owner: LifecycleOwner) = Unit

        override fun onStart(owner: LifecycleOwner) {
            // compareAndSet consumes the flag: after stop → start it fires once, and a second
            // start with no stop in between sends nothing.
            if (wasBackgrounded.compareAndSet(true, false)) {
                // App brought back from the background
                source = 6
                sendOpenEvent(this@TaggingManager)

                Analytics.event("Open").send()
            }
        }

        // Marks the app as backgrounded, so the next onStart counts as a reopen.
        override fun onStop(owner: LifecycleOwner) = wasBackgrounded.set(true)

        override fun onDestroy(owner: LifecycleOwner) {
            // Unregisters itself so the destroyed owner keeps no reference to this observer.
            owner.lifecycle.removeObserver(this)
        }
    }

    companion object {
        internal fun sendOpenEvent(manager: TaggingManager) {
            val source = manager.source
            // 0 means no source was ever assigned, so the event is refused instead of sending an
            // unknown source.
            if (source == 0) {
                throw UninitializedPropertyAccessException("lateinit property source has not been initialized")
            }
            val bundle = bundleOf(
                "Open" to SourceNames.nameOf(source),
                "Open_Network" to if (manager.online) "open_online" else "open_offline"
            )
            // Registers the bundle as default parameters for every analytics event
            AnalyticsProvider.getInstance().setDefaultEventParameters(bundle)
            // Same bundle is also kept on the Analytics wrapper, so both keep the same defaults.
            Analytics.defaultParams = bundle
        }
    }
}
