// Stand-in for Firebase Performance Monitoring's trace (not served): it times itself and keeps its
// metrics and attributes; on stop it writes them to the log.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class Trace(val name: String) {

    private var startTime = -1L
    private val metrics = LinkedHashMap<String, Long>()
    private val attributes = LinkedHashMap<String, String>()

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startTime < 0) return
        Log.d("FirebasePerformance", "trace $name: ${SystemClock.elapsedRealtime() - startTime} ms $metrics $attributes")
        startTime = -1L
    }

    fun putMetric(metricName: String, value: Long) {
        metrics[metricName] = value
    }

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }
}
