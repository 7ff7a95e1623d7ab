package app.ui

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * Puts a player's screen in and out of full screen: landscape without system bars, then back to
 * the screen's own orientation. After the full-screen button forced landscape, the orientation
 * listener hands the rotation back to the sensor once the device is actually held that way.
 */
abstract class FullScreenHandler(
    protected val activity: FragmentActivity,
    private val requestedOrientation: Int
) {

    /** Set by the player: full screen is wanted. Applied at once. */
    var fullScreenEnabled: Boolean = false
        set(value) {
            field = value
            applyFullScreen(value)
        }

    /** Set when the user pressed the full-screen button (rather than turning the device). */
    var fullScreenToggled: Boolean = false

    val orientationListener: OrientationEventListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            if (!fullScreenToggled || orientation == ORIENTATION_UNKNOWN) return
            val landscape = orientation in 60..120 || orientation in 240..300
            if (landscape == fullScreenEnabled) {
                fullScreenToggled = false
                activity.requestedOrientation = if (fullScreenEnabled)
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR else requestedOrientation
            }
        }
    }

    fun isFullScreenRequested(): Boolean = fullScreenEnabled

    fun applyFullScreen(enable: Boolean) {
        val window = activity.window
        val insets = WindowCompat.getInsetsController(window, window.decorView)
        if (enable) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            insets.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insets.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            activity.requestedOrientation = requestedOrientation
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            insets.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
