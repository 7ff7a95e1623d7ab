/*
 * Adds a startup duration to a Firebase Performance trace as the Full_Start_Time metric.
 */
package app.bootstrap

import com.google.firebase.perf.metrics.Trace

class StartTimeMetric(@JvmField val startTime: Long) : (Trace) -> Unit {
    override fun invoke(trace: Trace) {
        trace.putMetric("Full_Start_Time", startTime)
    }
}
