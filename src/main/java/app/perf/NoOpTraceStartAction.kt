/*
 * The default for ScreenTrace.start, which leaves the new Trace untouched.
 */
package app.perf

import com.google.firebase.perf.metrics.Trace

internal val NoOpTraceStartAction: Trace.() -> Unit = {}
