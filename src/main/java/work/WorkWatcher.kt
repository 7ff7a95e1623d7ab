package work

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Times the work of loading a screen's content: [watch] starts the trace when the screen starts
 * loading, [onLoadFinished] stops it once the content is shown (or failed). A second [watch]
 * while one is running keeps the running one.
 */
class WorkWatcher(private val traceName: String = "RECIPE_LOAD") {

    @Volatile
    private var trace: Trace? = null

    fun watch() {
        if (trace != null) return
        trace = FirebasePerformance.getInstance().newTrace(traceName).also { it.start() }
    }

    fun onLoadFinished() {
        trace?.stop()
        trace = null
    }
}
