package app.coroutines

import exceptions.FlowTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.select

/**
 * Sends the values of [flow] to this scope, throwing [FlowTimeoutException] when no value
 * arrives within [timeoutMillis]. Ends normally when [flow] completes.
 */
@ExperimentalCoroutinesApi
internal suspend fun <T> ProducerScope<T>.timeoutFlow(
    timeoutScope: CoroutineScope,
    flow: Flow<T>,
    timeoutMillis: Long
) = coroutineScope {
    val values = produce { flow.collect { send(TimeoutResult.Value(it)) } }
    var timer: ProducerScope<Unit>? = null
    var result: TimeoutResult = TimeoutResult.Initial

    do {
        // A fresh timer per pass, so the limit applies to the gap between values, not to the whole
        // flow.
        val timeout = timeoutScope.produce<Unit> {
            // Kept so the timer can be closed once the flow ends.
            timer = this

            delay(timeoutMillis)
            send(Unit)
        }

        select<Unit> {
            values.onReceiveCatching { r ->
                timeout.cancel()
                if (r.isSuccess) {
                    val value = r.getOrThrow()
                    result = value
                    send(value.value)
                } else {
                    result = TimeoutResult.Finished.Closed
                }
            }

            // A cancelled timer fails its receive; only a real tick counts as a timeout.
            timeout.onReceiveCatching { r ->
                if (r.isSuccess) {
                    result = TimeoutResult.Finished.Timeout
                }
            }
        }
    } while (result !is TimeoutResult.Finished)

    timer?.close()
    // Throwing here also cancels the values producer in this scope.
    if (result is TimeoutResult.Finished.Timeout) throw FlowTimeoutException()
}

/**
 * The values of this flow, failing with [FlowTimeoutException] when none comes within
 * [timeoutMillis]; the timers run in [timeoutScope].
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.toOpeningFlow(timeoutScope: CoroutineScope, timeoutMillis: Long): Flow<T> =
    channelFlow { timeoutFlow(timeoutScope, this@toOpeningFlow, timeoutMillis) }
