/*
 * Base for interstitial ad loaders. Subclasses supply the fetch, the current ad, an availability
 * flow and a per-activity event flow, and this class decides when loading and showing may happen
 * around them. load fetches under its own mutex, only when no ad is ready and the loader is
 * enabled, not destroyed and past minDelay, then reports the outcome to the listener. show, under
 * a separate mutex, checks availability, shares the event flow in the activity's scope and
 * forwards events to the listener. A lifecycle observer destroys the loader when the activity that
 * showed an ad is destroyed.
 */
package com.gardenor.core.ads.interstitial.loaders

import android.content.Context
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import availability.AdAvailability.AdSource
import storage.AdCache
import app.ads.AdTracker
import java.util.UUID
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class EasyInterstitialLoader<A : Any>(
    context: Context,
) {
    // Shared cache instance, created on first use
    private val cache: AdCache = context.applicationContext.let { applicationContext ->
        synchronized(AdCache::class.java) {
            // The check and the creation run inside one lock on the AdCache class, so loaders in
            // the process share one instance built from the application context.
            if (AdCache.instance == null) {
                AdCache.instance = AdCache(applicationContext)
            }
            AdCache.instance!!
        }
    }

    /**
     * A non-null result makes load skip fetching.
     */
    protected abstract fun currentAd(): A?

    protected abstract suspend fun fetchAd()

    /**
     * This is called again at every use, and its first value is read as whether an ad is ready.
     */
    protected abstract fun createAdSource(): AdSource

    /**
     * Returning null makes show return null before any state changes.
     */
    protected abstract fun createEvents(activity: ComponentActivity): Flow<Event>?

    private var isDestroyed: Boolean = false
    /**
     * show sets this to true once an ad is being shown, and while it is true further show calls
     * are rejected.
     */
    private val loadingState = MutableStateFlow(false)

    val combinedFlow by lazy {
        // Loading takes priority over availability, so a ready ad still yields Loading while
        // loadingState is true. The source is created once, on first access.
        createAdSource().combine(loadingState) { isAdAvailable, isLoading ->
            when {
                isLoading -> AdCombinedState.Loading
                isAdAvailable -> AdCombinedState.Available
                else -> AdCombinedState.Unavailable
            }
        }
    }

    var isEnabled: Boolean = true
    /**
     * This is in milliseconds, and load needs strictly more than this since the cache's last
     * interstitial time. For example, 10 000 ms elapsed with minDelay 30 000 skips the fetch.
     */
    var minDelay: Long = 0L
    var listener: Listener? = null

    private val loadMutex = Mutex()
    private val showMutex = Mutex()

    /**
     * There is one id per loader, and it is tracked only for the length of each fetch.
     */
    private val requestId = UUID.randomUUID()
    /**
     * This is set when each fetch starts, so onDisplayed reports the time since the fetch began,
     * not since show.
     */
    private var loadStartTime = 0L

    private  var showJob: kotlinx.coroutines.Job? = null

    /**
     * After this, load and show return early, and late events reach no listener.
     */
    open  fun destroy() {
        isDestroyed = true
        listener = null
    }

    open suspend fun show(activity: ComponentActivity): SharedFlow<Event>? {
        // Detaches itself on this callback and destroys the loader once an interstitial has been shown
        var shown = false
        // Each call adds an observer, even a call that is later rejected, and each observer
        // removes itself when the activity is destroyed.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // shown is only set once this show got past its checks, so an observer whose
                // show was rejected never destroys the loader.
                if (shown) {
                    destroy()
                }
            }

            override fun onCreate(owner: LifecycleOwner) {}

            override fun onResume(owner: LifecycleOwner) {}

            override fun onPause(owner: LifecycleOwner) {}

            override fun onStart(owner: LifecycleOwner) {}
        })

        showMutex.withLock {

            if (loadingState.value) {return null}

            // The events are created only after this check passes.
            if (!createAdSource().first() || isDestroyed) return null
            val events = createEvents(activity) ?: return null

            loadingState.value = true
            shown = true
            // Eager sharing starts collecting at once, and the unbounded replay gives late
            // collectors every earlier event.
            val sharedEvents = events.shareIn(
                scope = activity.lifecycleScope,
                started = SharingStarted.Eagerly,
                replay = Int.MAX_VALUE
            )

            // Only the latest show's events reach the listener.
            showJob?.cancel()

            showJob = activity.lifecycleScope.launch {

                    launch {
                        sharedEvents.collect {event ->
                            when (event) {
                                is Event.Displayed -> {
                                    listener?.onDisplayed(SystemClock.elapsedRealtime() - loadStartTime)
                                }
                                is Event.AppEvent -> {
                                    listener?.onAppEvent(event.name, event.info)
                                }
                                is Event.Clicked -> {
                                    listener?.onClicked()
                                }
                                is Event.Closed -> {
                                    // The error carried by Closed is not passed on.
                                    listener?.onClosed()
                                }
                            }
                        }

                    }

            }



            return sharedEvents
        }
    }

    /**
     * The mutex runs one fetch at a time, and a waiting call checks the conditions again after the
     * previous fetch finishes.
     */
    suspend fun load(): Unit = loadMutex.withLock {
        val timeFromLastInterstitial = System.currentTimeMillis() - cache.lastInterstitialTime

        if (!createAdSource().first() && isEnabled && !isDestroyed && timeFromLastInterstitial > minDelay && currentAd() == null) {
            // A cancelled caller still finishes the fetch, reports it and untracks the id.
            withContext(NonCancellable) {
                try {
                    loadStartTime = SystemClock.elapsedRealtime()
                    AdTracker.trackedIds.add(requestId)
                    fetchAd()
                    // Success is judged by the source after the fetch, not by fetchAd itself.
                    if (createAdSource().first()) {
                        listener?.onLoaded(SystemClock.elapsedRealtime() - loadStartTime)
                        cache.markLoaded()
                    } else {
                        listener?.onLoadFailed()
                    }
                } catch (e: Exception) {
                    listener?.onError(e)
                } finally {
                    AdTracker.untrackAd(requestId)
                }
            }
        }
    }

    /**
     * All times are milliseconds measured with SystemClock.elapsedRealtime.
     */
    interface Listener {
        fun onLoaded(loadTime: Long)

        fun onDisplayed(displayTime: Long)

        fun onClosed()

        fun onClicked()

        fun onAppEvent(
            name: String,
            info: String,
        )

        fun onError(exception: Exception)

        fun onLoadFailed()
    }

    enum class AdCombinedState {
        Unavailable,
        Available,
        Loading,
    }

    sealed interface Event {
        object Displayed : Event

        object Clicked : Event

        data class AppEvent(
            val name: String,
            val info: String,
        ) : Event

        data class Closed(
            val error: Throwable? = null,
        ) : Event
    }
}
