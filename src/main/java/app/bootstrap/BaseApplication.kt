/*
 * Serves as the application base: it creates the dependency graph lazily, injects the concrete
 * application in onCreate and then installs process-wide hooks. onCreate sets up startup timing
 * only when the process starts in the foreground. It also installs a tap tracker on new windows,
 * an activity creation counter and a Crashlytics breadcrumb logger, plus a Crashlytics exception
 * reporter when the subclass enables crash reporting. WorkManager gets a configuration whose
 * worker factory fetches the real factory from the graph each time a worker is created. Subclasses
 * decide whether crash reporting is on and may add debug tools.
 */
package app.bootstrap

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.context.AppContextHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gardenor.food.ads.AdManager
import com.gardenor.food.util.ConfigurationUtils
import app.perf.ScreenTrace
import app.perf.TapTracker
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import logcat.LogPriority
import logcat.LogcatLogger
import logcat.logcat
import startup.AppStartClock
import startup.StartupTracer

abstract class BaseApplication : android.app.Application(), Configuration.Provider,
    GeneratedComponentManagerHolder {

    // The application's graph, built on first use; every activity, view model and worker is
    // injected from it.
    private val componentManager = ApplicationComponentManager { AppComponent(AppContextHolder(this)) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * A new Configuration is built on every read of this property, and WorkManager job ids are
     * limited to the range from 1000 up to Int.MAX_VALUE.
     */
    final override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
                .apply {
                    setWorkerFactory(AppWorkerFactory())
                    setJobSchedulerJobIdRange(1000, Int.MAX_VALUE)
                    setMinimumLoggingLevel(5)
                }.build()

    /**
     * The base context is replaced by one derived from ConfigurationUtils.defaultConfiguration, so
     * resources load with that configuration. A null base is passed through unchanged.
     */
    public final override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base?.createConfigurationContext(ConfigurationUtils.defaultConfiguration))
    }

    /**
     * Injection comes first, before super.onCreate() and every hook below. The cast throws
     * ClassCastException unless the instance is a com.gardenor.food.Application.
     */
    override fun onCreate() {
        (generatedComponent() as BaseAppComponent).injectApplication(this as com.gardenor.food.Application)
        super.onCreate()
        val homeResumeTracer = HomeResumeTracer()
        AppStartClock.onApplicationCreated()
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Startup tracking only applies when the process starts in the foreground.
        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            // The flag starts true and is cleared by a message posted to this thread's looper. It
            // therefore stays true until the looper reaches that message, after any work already
            // queued ahead of it. StartupTracer.Callbacks hold the same Ref, so they see the
            // change.
            val startupFinished = Ref.BooleanRef().apply { element = true }
            // Application.onCreate runs on the main thread, which has a looper; requireNotNull
            // throws IllegalArgumentException if the current thread has none.
            val looper = requireNotNull(Looper.myLooper())
            Handler(looper).post { startupFinished.element = false }
            registerActivityLifecycleCallbacks(StartupTracer.Callbacks(startupFinished, homeResumeTracer))
        }
        Curtains.onRootViewsChangedListeners.add(WindowCallbackInstaller)
        // Registered on every process start, foreground or not, unlike the startup tracer
        // callbacks.
        registerActivityLifecycleCallbacks(ActivityCounter())
        // Installs the breadcrumb logger unless another logger is already installed.
        if (!LogcatLogger.isInstalled) {
            LogcatLogger.install(BreadcrumbLogger)
        }
        // When crash reporting is off, ErrorReporter.current is left untouched.
        if (isCrashReportingEnabled()) {
            ErrorReporter.current = ExceptionReporter()
        }
        // The returned flag is ignored here.
        initDebugTools()
    }

    abstract fun isCrashReportingEnabled(): Boolean

    /** Runs once the application is injected; returns whether debug tools were set up. */
    open fun initDebugTools(): Boolean = false

    object WindowCallbackInstaller : OnRootViewsChangedListener {

        override fun onRootViewsChanged(view: View, added: Boolean) {
            if (added) {
                // No window is found for a view that is not a phone window's decor view; then
                // nothing is installed for this view.
                val window: Window? = view.phoneWindow
                // The interceptor is added only while the view's attach count is still zero, so a
                // root view that is added again does not get a second TapTracker.
                if (window != null && view.windowAttachCount == 0) {
                    window.touchEventInterceptors.add(TapTracker)
                }
            }
        }
    }

    class ExceptionReporter : ErrorReporter {
        override fun report(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    /**
     * Receives the start time, which the log text labels as milliseconds, logs it at DEBUG and
     * stops the APP_START screen trace with that value recorded as a metric.
     */
    class HomeResumeTracer : (Long) -> Unit {
        override fun invoke(startTime: Long) {
            logcat("Performance", LogPriority.DEBUG) { "Time to home resume is $startTime ms" }
            ScreenTrace.APP_START.stop(StartTimeMetric(startTime))
        }
    }

    interface WorkerEntryPoint {
        fun getWorkerFactoryProvider(): Provider<WorkerFactory>
    }

    class AppWorkerFactory : WorkerFactory() {

        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? {
            // The delegate factory is looked up through the entry point each time a worker is
            // created, so building the WorkManager configuration never touches the graph. The
            // delegate's result, null included, is returned as it is.
            return EntryPointAccessors.fromApplication(appContext, WorkerEntryPoint::class.java)
                .getWorkerFactoryProvider().get().createWorker(appContext, workerClassName, workerParameters)
        }
    }

    class ActivityCounter : ActivityLifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Counts every creation, including a screen that is created again, and nothing here
            // decrements the count.
            AdManager.createdActivityCount++
        }
    }

    object BreadcrumbLogger : LogcatLogger {

        override fun isLoggable(priority: LogPriority): Boolean {
            // Only WARN and higher priorities are accepted; anything lower is rejected before log
            // runs.
            return priority >= LogPriority.WARN
        }

        /**
         * Only the message text is forwarded; the priority and tag are discarded.
         */
        override fun log(priority: LogPriority, tag: String, message: String) {
            // Crashlytics stamps each message with the time since its start.
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
