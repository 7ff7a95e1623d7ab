package startup

import android.app.Activity
import android.os.Bundle
import app.bootstrap.ActivityLifecycleAdapter
import hu.SplashCallbacks
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Start tracing: enabled when an activity is created while the process is still starting, so that
 * the first screen resumed reports the time since the application was created, once.
 */
object StartupTracer {
    @Volatile
    var isEnabled = false
        private set

    val firstResumeReported = AtomicBoolean(false)

    @Volatile
    var onFirstResume: ((Long) -> Unit)? = null
        private set

    /**
     * [starting] holds while the main thread has not yet run past the application's creation: an
     * activity created in that window was launched with the process.
     */
    class Callbacks(
        private val starting: Ref.BooleanRef,
        private val onFirstResume: (Long) -> Unit,
    ) : ActivityLifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (starting.element) {
                StartupTracer.onFirstResume = onFirstResume
                isEnabled = true
                (activity as? SplashCallbacks)?.setAppStartPending()
            }
        }
    }
}
