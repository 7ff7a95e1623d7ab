package app.perf

import az.u0_2
import com.google.android.gms.internal.cast.q0_2
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import hl.g_2

/**
 * The trace is named traceName when given, otherwise the enum name, so APP_START is traced as
 * "APP_START".
 */
enum class ScreenTrace(val traceName: String? = null, val allowRestart: Boolean = false) {
    APP_START(allowRestart = true),
    HOME("HOME_PAGE"),
    RECIPE("RECIPE_PAGE");

    /**
     * Volatile so that start() and stop() called on different threads see the latest trace.
     */
    @Volatile
    private var trace: Trace? = null

    fun start(startOps: Trace.() -> Unit = NoOpTraceStartAction): Trace {
        val t = trace.let{
            // Only allowRestart entries reuse a running trace: a warning is logged, startOps runs
            // again, and the trace is not started a second time.
            if(allowRestart && it != null) {
                val priority = c00.a_2.WARN
                val logger = c00.b_2.a_2.b
                if (logger.a(priority)) {
                    logger.b(priority, q0_2.y(this), "Trace $name has already been started")
                }
                startOps(it)
                return it
            }

            // Fetches the performance instance before the trace is built.
            jj.d_2.c().b(xk.c_2::class.java)
            Trace(traceName ?: name, g_2.t, u0_2(), yk.a_2.a(), GaugeManager.getInstance())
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
        // Cleared even when no trace was running, so the next start() always builds a new trace.
        trace = null
    }

}
