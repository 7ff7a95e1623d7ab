package app.bootstrap

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.appcompat.widget.c3_2
import androidx.work.WorkerParameters
import com.gardenor.food.ads.AdManager
import com.gardenor.food.util.ConfigurationUtils
import app.perf.ScreenTrace
import app.perf.TapTracker
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseApplication : t4.b_2(), androidx.work.b_2.b_3 {

    final override fun a(): androidx.work.b_2 {
        return androidx.work.b_2(
            androidx.work.b_2.a_2()
                .apply {
                    a = AppWorkerFactory()
                    c = 1000
                    d = Int.MAX_VALUE
                    b = 5
                }
        )
    }

    public final override fun attachBaseContext(base: Context?) {
        // A null base stays null; otherwise the application is built on a context carrying the
        // default configuration.
        super.attachBaseContext(base?.createConfigurationContext(ConfigurationUtils.defaultConfiguration))
    }

    override fun onCreate() {
        super.onCreate()
        val homeResumeTracer = HomeResumeTracer()
        hu.d_2.b.b()
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // Startup tracking only applies when the process starts in the foreground.
        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            // The posted task and the lifecycle callbacks share this one flag object.
            val startupFinished = kotlin.jvm.internal.y_2().apply { a = true }
            val looper = requireNotNull(Looper.myLooper())
            // Runs only after the current main-thread message, including the rest of onCreate, has
            // finished.
            Handler(looper).post(c3_2(startupFinished, 4))
            registerActivityLifecycleCallbacks(hu.b_2(startupFinished, homeResumeTracer))
        }
        (hv.a_2.a_5.value as iv.c_2).a.add(WindowCallbackInstaller)
        registerActivityLifecycleCallbacks(ActivityCounter())
        // Installs the breadcrumb logger unless another logger is already installed.
        val loggerCompanion = c00.b_2.a
        if (c00.b_2.a_2.c == null) {
            val logger = BreadcrumbLogger
            // Re-checked under the lock: an install that slipped in after the unlocked check is
            // reported with its recorded stack, then replaced anyway.
            synchronized(loggerCompanion) {
                if (c00.b_2.a_2.c != null) {
                    val previousInstall = c00.b_2.a_2.c
                    logger.b(
                        c00.a_2.ERROR,
                        "LogcatLogger",
                        "Installing $logger even though a logger was previously installed here: " +
                            c0.d_2.o(previousInstall)
                    )
                }
                // Never thrown; it only captures this call stack so a later installer can report
                // where this install happened.
                c00.b_2.a_2.c = RuntimeException("Previous logger installed here")
                c00.b_2.a_2.b = logger
            }
        }
        if (isCrashReportingEnabled()) {
            androidx.activity.u_2.g = ExceptionReporter()
        }
    }

    abstract fun isCrashReportingEnabled(): Boolean

    object WindowCallbackInstaller : hv.e_2 {

        override fun a(view: View, added: Boolean) {
            if (added) {
                val rootView = view.rootView
                // Either reflective lookup can yield null; then no window is found and nothing is
                // installed for this view.
                val decorViewClass = iv.f.a_5.value as Class<*>?
                val window: Window? = if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
                    (iv.f.b_4.value as Field?)?.let { windowField -> windowField.get(rootView) as Window }
                } else {
                    null
                }
                if (window != null && android.view.a_2.a(view) == 0) {
                    // Holding this lock across lookup and install keeps concurrent additions on
                    // one window from wrapping it twice.
                    val listeners = synchronized(iv.d_2.g) {
                        val wrappers = iv.d_2.f
                        // A cleared weak reference counts as no wrapper, so a fresh one wraps
                        // whatever callback the window holds now.
                        val existing = (wrappers[window] as WeakReference<*>?)?.get() as iv.d_2?
                        if (existing != null) {
                            existing.c
                        } else {
                            val callback = window.callback
                            if (callback == null) {
                                m5.t_2(2)
                            } else {
                                val wrapper = iv.d_2(callback)
                                window.callback = wrapper
                                wrappers[window] = WeakReference(wrapper)
                                wrapper.c
                            }
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    (listeners.a as CopyOnWriteArrayList<Any?>).add(TapTracker)
                }
            }
        }
    }

    class ExceptionReporter : ho.a_2 {
        override fun a(throwable: Throwable) {
            dg.a_2.p().a(throwable)
        }
    }

    class HomeResumeTracer : (Long) -> Unit {
        override fun invoke(startTime: Long) {
            val priority = c00.a_2.DEBUG
            val logger = c00.b_2.a_2.b
            // With BreadcrumbLogger installed this is dropped, since it accepts only WARN and
            // above; the trace stops regardless.
            if (logger.a(priority)) {
                logger.b(priority, "Performance", "Time to home resume is $startTime ms")
            }
            ScreenTrace.APP_START.stopTrace(StartTimeMetric(startTime))
        }
    }

    interface WorkerEntryPoint {
        fun getWorkerFactoryProvider(): jv.a_2<h4.a_2>
    }

    class AppWorkerFactory : androidx.work.a0_2() {

        override fun a(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): androidx.work.p_2? {
            // The entry point and its factory are looked up again on every worker creation.
            return kv.b_2.a(appContext, WorkerEntryPoint::class.java)
                .getWorkerFactoryProvider().get().a(appContext, workerClassName, workerParameters)
        }
    }

    class ActivityCounter : ku.b_2() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Only ever incremented; nothing in this class lowers it.
            AdManager.createdActivityCount++
        }
    }

    object BreadcrumbLogger : c00.b_2 {

        override fun a(priority: c00.a_2): Boolean {
            return priority >= c00.a_2.WARN
        }

        /**
         * Priority and tag are not recorded; only the message and a relative timestamp reach the
         * worker.
         */
        override fun b(priority: c00.a_2, tag: String, message: String) {
            val core = dg.a_2.p().a
            // Milliseconds since core.d, e.g. 10_500 minus 10_000 gives 500.
            val timestamp = System.currentTimeMillis() - core.d
            val worker = core.h
            worker.d.a(wj.p_2(worker, timestamp, message))
        }
    }
}
