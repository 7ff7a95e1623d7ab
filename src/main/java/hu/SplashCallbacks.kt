package hu

/**
 * The splash screen, told by the start tracer that it was launched with the process.
 */
interface SplashCallbacks {
    fun setAppStartPending()
}
