package com.gardenor.food.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.deeplink.DeeplinkTarget2
import app.splash.UserConsentManager
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DeeplinkRoute
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.tagging.InitDefaultTaggingParameters
import com.gardenor.food.tagging.TaggingManager
import com.garritia.tdg.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * The splash screen's steps: read the link or the arguments the app was opened with, ask for the
 * user's consent when they have a choice to make, show the splash interstitial when one loads in
 * time, then go on to the next screen with the launch arguments. A process that went through them
 * once skips them.
 */
class SplashViewModel(
    context: Context,
    private val deeplinkResolver: DeeplinkResolver,
    val interstitialLoader: EasyInterstitialLoader<*>,
    private val adManager: AdManager,
    private val authManager: AuthManager,
    val consentManager: UserConsentManager,
    private val taggingManager: TaggingManager,
) : ViewModel() {

    private val appContext = context.applicationContext

    val mutex = Mutex()
    var hasPendingStep = false
    var pendingStep: Step? = null

    /** The steps have begun (see [loadData]). */
    var isStarted = false

    var isReleased = false
        private set

    /** The link the app was opened with: its screen shows at once, without the splash ad. */
    var deeplink: Deeplink? = null
    var launchArguments: Bundle = Bundle.EMPTY

    /** When the screen was created, and when the steps began, on the elapsed-realtime clock. */
    var createdAt = 0L
    var startTime = 0L

    val adsSettings: AdManager.AdsState = adManager.adsState
    val configRepository = ConfigRepository(appContext)

    var prepareJob: Job? = null
    private var initJob: Job? = null

    var appStartTrace: Trace? = null
    val startupTrace: Trace = FirebasePerformance.getInstance().newTrace("splash_startup")
    val loadingTimer: Trace = FirebasePerformance.getInstance().newTrace("splash_loading")

    /** The splash interstitial is to be shown, once the screen is resumed. */
    val showInterstitial = MutableSharedFlow<Unit>()
    val resumedFlow: Flow<Unit> = showInterstitial

    /** The consent notice is to be shown. */
    val consentShown = MutableSharedFlow<Unit>()
    val consentFlow: Flow<Unit> = consentShown

    /** A page to open outside the app (an interstitial's link that the app does not open). */
    val uriFlow = MutableSharedFlow<Uri>()

    /** The arguments to open the next screen with. */
    val launchArgsFlow = MutableSharedFlow<Bundle>()

    /**
     * The launch arguments of [intent]: its extras, the link it carries ("target", resolved from a
     * [Deeplink] extra or from the viewed URI), and whether the user is to be asked for the
     * notification permission first ("needsNotifPermission").
     */
    fun parseLaunchArguments(intent: Intent): Bundle {
        val bundle = Bundle(intent.extras ?: Bundle.EMPTY)
        bundle.remove(EXTRA_DEEPLINK)
        val link = IntentCompat.getParcelableExtra(intent, EXTRA_DEEPLINK, Deeplink::class.java)
            ?: intent.data?.takeIf { intent.action == Intent.ACTION_VIEW }
                ?.let { deeplinkResolver.resolve(it, DeeplinkTarget2.BROWSER)?.deeplink }
        deeplink = link
        link?.let { bundle.putParcelable(KEY_TARGET, it.target) }
        bundle.putBoolean(KEY_NEEDS_NOTIF_PERMISSION, needsNotificationPermission())
        return bundle
    }

    /**
     * From Android 13, when notifications are not allowed, the user is asked once, in the
     * notification onboarding.
     */
    private fun needsNotificationPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) return false
        val preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.getBoolean(KEY_NOTIF_ONBOARDING_SHOWN, false)) return false
        preferences.edit().putBoolean(KEY_NOTIF_ONBOARDING_SHOWN, true).apply()
        return true
    }

    /** Runs the splash steps. */
    fun loadData() {
        startTime = SystemClock.elapsedRealtime()
        isStarted = true
        isReleased = false
        loadingTimer.start()
        initJob = viewModelScope.launch { InitJob(this@SplashViewModel).run(this) }
    }

    /**
     * What the app does while the splash shows: the analytics' default parameters are set and the
     * app's opening is tagged with how it was opened (the link's origin), then the user's session
     * is refreshed.
     */
    suspend fun prepare() {
        InitDefaultTaggingParameters(taggingManager, deeplink?.origin).run()
        try {
            authManager.refreshSession()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Session not refreshed : ${e.asLog()}" }
        }
    }

    /**
     * Asks for consent when the user has a choice to make, once the consent platform is ready:
     * true when the notice is to be shown.
     */
    suspend fun showConsentIfNeeded(): Boolean {
        consentManager.awaitConsent()
        return consentManager.isConsentNeeded
    }

    /**
     * Goes on from [step]; after the consent notice, only once the user has chosen: until then
     * the step waits for the screen to come back (see [checkConsentAtResume]).
     */
    suspend fun proceed(step: Step) {
        mutex.withLock {
            if (step == Step.AFTER_CONSENT && consentManager.isConsentNeeded) {
                pendingStep = step
                hasPendingStep = true
                return
            }
        }
        navigateNext()
    }

    /** Opens the next screen once the app is prepared. */
    suspend fun navigateNext() {
        prepareJob?.join()
        loadingTimer.stop()
        startupTrace.stop()
        isAppInitialized.set(true)
        launchArgsFlow.emit(launchArguments)
    }

    fun interstitialEvents(events: Flow<EasyInterstitialLoader.Event>?) {
        viewModelScope.launch { InterstitialEventsJob(this@SplashViewModel, events).run(this) }
    }

    /**
     * The interstitial sent a link: the next screen opens it when the app has the page, the
     * browser otherwise.
     */
    fun onAdAppEvent(name: String, info: String) {
        when (val route = adManager.resolveRoute(name, info)) {
            is DeeplinkRoute.Deeplink ->
                launchArguments = Bundle(launchArguments).apply { putParcelable(KEY_TARGET, route.target) }
            is DeeplinkRoute.Uri -> viewModelScope.launch { uriFlow.emit(route.uri) }
            null -> Unit
        }
    }

    fun onAdClicked() {
        logcat { "Splash interstitial clicked" }
    }

    /** The interstitial is closed, or could not show: the splash goes on. */
    fun onAdClosed(wasDisplayed: Boolean) {
        viewModelScope.launch { navigateNext() }
    }

    /** Back on the splash screen: a step that waited for the user's consent goes on. */
    fun checkConsentAtResume() {
        viewModelScope.launch { BackToSplashJob(this@SplashViewModel).run() }
    }

    /** The screen starts again after its steps were released: they run again. */
    fun checkMaintenance() {
        if (isReleased && isStarted) loadData()
    }

    /** Stops the steps while the screen is hidden; [destroyLoader] also drops the interstitial. */
    suspend fun release(destroyLoader: Boolean) {
        isReleased = true
        initJob?.cancel()
        prepareJob?.cancel()
        if (destroyLoader) interstitialLoader.destroy()
    }

    enum class Step { NORMAL, AFTER_CONSENT }

    /** The splash ad's settings: how long the splash waits for it, and after how many ads. */
    class ConfigRepository(context: Context) {
        val config: StateFlow<Config> = MutableStateFlow(
            Config(
                splashAdTimeout = Duration.ofMillis(context.resources.getInteger(R.integer.splash_ad_timeout_ms).toLong()),
                splashAdMinCount = context.resources.getInteger(R.integer.splash_ad_min_count),
            )
        )
    }

    data class Config(val splashAdTimeout: Duration, val splashAdMinCount: Int)

    companion object {
        /** Whether this process went through the splash steps already. */
        val isAppInitialized = AtomicBoolean(false)

        /** How long the consent platform may take to get ready, in milliseconds. */
        const val CONSENT_TIMEOUT = 5_000L

        const val EXTRA_DEEPLINK = "com.gardenor.food.DEEPLINK"
        private const val KEY_TARGET = "target"
        private const val KEY_NEEDS_NOTIF_PERMISSION = "needsNotifPermission"
        private const val PREFERENCES = "splash"
        private const val KEY_NOTIF_ONBOARDING_SHOWN = "notificationOnboardingShown"
    }
}
