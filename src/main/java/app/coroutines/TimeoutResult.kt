package app.coroutines

/**
 * Where a timed flow stands: nothing received yet, a value received, or finished by the flow's end
 * or by the time limit.
 */
internal sealed interface TimeoutResult {
    object Initial : TimeoutResult

    class Value<T>(val value: T) : TimeoutResult

    sealed interface Finished : TimeoutResult {
        object Closed : Finished

        object Timeout : Finished
    }
}
