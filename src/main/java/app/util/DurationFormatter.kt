/*
 * Formats a Duration as whole minutes and zero-padded seconds, for example 3:07.
 */
package app.util

import java.time.Duration
import java.util.Date

internal object DurationFormatter {

    private val minSecFormatter by lazy(FormatterInitializer)

    /**
     * Overflow of the millisecond total throws ArithmeticException rather than wrapping.
     */
    fun formatMinSec(duration: Duration): String {
        // Seconds times 1000 plus nanoseconds in whole milliseconds.
        val durationMs = Math.addExact(Math.multiplyExact(1000, duration.seconds), (duration.nano / 1000000).toLong())
        // Example: 187.5 s gives 187500 ms, so 3 minutes and 7 seconds, and the result is "3:07".
        // Minutes are not capped at 59.
        val minutes = durationMs / 60000
        val seconds = (durationMs / 1000) % 60
        return "$minutes:" + seconds.toString().padStart(2, '0')
    }
}
