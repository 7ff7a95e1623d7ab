package app.util

import java.util.Date
import kotlin.jvm.internal.k_2
import p40.c_2

internal object DurationFormatter {

    /**
     * Created on first use and then shared by every call.
     */
    private val minSecFormatter by lazy(FormatterInitializer)

    fun formatMinSec(duration: c_2): String {
        // Seconds times 1000 plus nanoseconds in whole milliseconds.
        val durationMs = k_2.a0(k_2.b0(1000, duration.a), (duration.c / 1000000).toLong())
        // Example: 83 seconds and zero nanoseconds give 83000 ms, shown as 1:23.
        return minSecFormatter.format(Date(durationMs))
    }
}
