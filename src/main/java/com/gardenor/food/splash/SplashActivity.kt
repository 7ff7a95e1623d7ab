/*
 * Decides where the app starts and sends the user there. On creation it parses the launch
 * arguments inside a startup trace; if the app is already initialized it forwards them at once.
 * Otherwise it shows its layout and collects view model flows that open URIs, show the
 * interstitial once resumed, show the consent prompt and deliver the final launch bundle. Batch
 * in-app messages are held back from creation until the next screen is launched or the activity is
 * destroyed.
 */
package com.gardenor.food.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ActivityComponent
import com.batch.android.Batch
import com.garritia.tdg.R
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.notifications.onboarding.NotificationOnboardingActivity
import dev.chrisbanes.insetter.applyInsetter
import app.perf.ScreenTrace
import hu.SplashCallbacks
import javax.inject.Inject
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.base.createIntent
import com.gardenor.food.base.startWithIntent
import jt.SplashResult
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import app.splash.UserConsentManager
import app.binding.ActivitySplashBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), SplashCallbacks, GeneratedComponentManagerHolder {

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Only read in onCreate, so setAppStartPending has an effect here only if it is called before
     * onCreate runs.
     */
    private var appStartPending = false

    @Inject
    lateinit var userConsentManager: UserConsentManager

    // The graph injects the screen as soon as it has a context, and makes its view model.
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Guard so the component injects this activity at most once, however often inject is called.
     */
    private var injected = false

    init {
        // Registered in init so injection runs when the context becomes available during
        // super.onCreate, before onCreate uses userConsentManager or the view model.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectSplashActivity(this)
        }
    }

    /**
     * Wraps the default factory with Hilt's activity factory, which the viewModels() delegate uses
     * to build the view model.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Holds back Batch in-app messages while the splash is shown; launchNextScreen and
        // onDestroy turn this back off.
        Batch.Messaging.setDoNotDisturbEnabled(true)
        if (appStartPending) {
            viewModel.appStartTrace = ScreenTrace.APP_START.start {}
        }
        val startupTrace = viewModel.startupTrace
        startupTrace.start()
        // The finally block stops the startup trace even if parsing the launch arguments throws.
        val result = try {
            viewModel.createdAt = SystemClock.elapsedRealtime()
            viewModel.launchArguments = viewModel.parseLaunchArguments(intent)
            // App already initialized: skip the splash screen
            if (SplashViewModel.isAppInitialized.get()) {
                SplashResult.LaunchArgsResult(viewModel.launchArguments)
            } else {
                SplashResult.NoResult
            }
        } finally {
            startupTrace.stop()
        }
        when (result) {
            is SplashResult.LaunchArgsResult -> {
                // Returning here skips the layout and every flow subscription below.
                launchNextScreen(result.bundle)
                return
            }
            is SplashResult.NoResult -> {}
        }

        ActivitySplashBinding.inflate(layoutInflater).apply {
            setContentView(root)
            root.applyInsetter { type(navigationBars = true) { padding() } }
        }

        lifecycleScope.launch {
            launch {
                viewModel.uriFlow.collect { uri ->
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
            launch {
                viewModel.resumedFlow.collect {
                    // resumedFlow can emit while the activity is not resumed; the interstitial is
                    // then deferred to the next onResume through a one-shot observer.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        loadInterstitialAndStart()
                    } else {
                        lifecycle.addObserver(ResumeObserver())
                    }
                }
            }
            launch {
                viewModel.launchArgsFlow.collect { bundle ->
                    launchNextScreen(bundle)
                }
            }
            launch {
                viewModel.consentFlow.collect {
                    userConsentManager.show(this@SplashActivity)
                }
            }

            // A recreated activity has a non-null state, so the trace and the data load are
            // started only on a fresh launch.
            if (savedInstanceState == null) {
                viewModel.startupTrace.start()
                viewModel.loadData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkConsentAtResume()
        // Devices where this resource is false are locked to portrait.
        val isTablet = resources.getBoolean(R.bool.easy_is_tablet)
        if (!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.checkMaintenance()
    }

    override fun setAppStartPending() {
        appStartPending = true
    }

    private inner class ResumeObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // The observer removes itself first, so a later resume does not show the interstitial
            // again.
            owner.lifecycle.removeObserver(this)
            owner.lifecycleScope.launch { loadInterstitialAndStart() }
        }
    }

    private suspend fun loadInterstitialAndStart() {
        val events = viewModel.interstitialLoader.show(this)
        viewModel.interstitialEvents(events)
    }

    fun launchNextScreen(bundle: Bundle) {
        Batch.Messaging.setDoNotDisturbEnabled(false)

        val clazz: KClass<out Activity>
        val args: Bundle

        // Notification onboarding is used only on API 33 (TIRAMISU) and above, and only when the
        // bundle sets the flag. For example, a bundle with needsNotifPermission=true on API 33
        // opens NotificationOnboardingActivity with the bundle nested under "homeArgs". On API 32
        // the same bundle goes unchanged to HomeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            bundle.getBoolean("needsNotifPermission")
        ) {
            clazz = NotificationOnboardingActivity::class
            args = bundleOf("homeArgs" to bundle)
        } else {
            clazz = HomeActivity::class
            args = bundle
        }

        // NEW_TASK with CLEAR_TASK clears the existing task, so the splash is not left on the back
        // stack.
        val intent = createIntent(clazz, args)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        startWithIntent(intent, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        Batch.Messaging.setDoNotDisturbEnabled(false)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden, the view model is released; the isReleased check keeps a second
        // trim from releasing it again.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            lifecycleScope.launch {
                if (!viewModel.isReleased) {
                    viewModel.release(false)
                }
            }
        }
    }

}
