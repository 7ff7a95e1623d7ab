package app.bootstrap

/**
 * Receives the errors that the app catches and survives, when crash reporting is on.
 */
interface ErrorReporter {
    fun report(throwable: Throwable)

    companion object {
        @Volatile
        @JvmStatic
        var current: ErrorReporter? = null
    }
}
