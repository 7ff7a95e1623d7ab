package jt

import android.os.Bundle

/**
 * What the splash screen decides at creation: go on at once with the launch arguments, or run the
 * splash steps.
 */
sealed class SplashResult {
    class LaunchArgsResult(val bundle: Bundle) : SplashResult()

    object NoResult : SplashResult()
}
