/*
 * Each screen keeps at most one Firebase Performance Trace. start creates, starts and stores a
 * trace named traceName, or the constant's name, then runs startOps. For APP_START only, a running
 * trace is reused rather than replaced.
 */
package app.perf

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import logcat.LogPriority
import logcat.logcat

enum class ScreenTrace(val traceName: String? = null, val allowRestart: Boolean = false) {
    APP_START(allowRestart = true),
    HOME("HOME_PAGE"),
    RECIPE("RECIPE_PAGE");

    /**
     * Volatile, so a trace stored on one thread is visible to a stop on another.
     */
    @Volatile
    var trace: Trace? = null

    fun start(startOps: Trace.() -> Unit = NoOpTraceStartAction): Trace {
        val t = trace.let{
            if(allowRestart && it != null) {
                logcat(LogPriority.WARN) { "Trace $name has already been started" }
                startOps(it)
                return it
            }

            FirebasePerformance.getInstance().newTrace(traceName ?: name)
                    .also {
                        trace = it
                        it.start()
                        startOps(it)
                    }
        }
        return t
    }

    fun stop(
        stopOps: Trace.() -> Unit = NoOpTraceStopAction
    ) {
        trace?.let {
            stopOps(it)
            it.stop()
        }
        // The field is cleared even when no trace was running, so the next start always builds a
        // new trace.
        trace = null
    }

}
