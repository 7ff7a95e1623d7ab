/*
 * Switches a player view between an embedded portrait layout and a landscape fullscreen mode for
 * its hosting activity. Setting the fullscreen property drives everything: it forces the
 * orientation, hides or shows the system bars, enables the orientation listener and swaps the
 * view's aspect ratio. The listener then releases the forced orientation once the device is
 * physically turned to match, so auto-rotation can take over. onPause and onDestroy disable the
 * listener, and onResumeWithRotation re-enables it and reapplies hidden bars.
 */
package com.garritia.tdg.view.activities.recipe.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.properties.Delegates

abstract class AbstractFullscreenHandler protected constructor(protected val activity: Activity, private val playerView: View) {

    /**
     * Main-looper handler used to post the delayed orientation releases from the listener.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val decorView = activity.window.decorView
    internal val contentResolver = activity.contentResolver
    private val windowManager: WindowManager = activity.windowManager

    /**
     * Every assignment, even of an unchanged value, runs rotation, bar visibility, listener
     * enabling and layout changes in that order.
     */
    protected var fullscreen: Boolean by Delegates.observable(false) { _, _, newValue ->
        doRotation(newValue)
        updateUIVisibility(newValue)
        doRotationListener()
        doLayoutChanges(newValue)
    }

    // Releases the forced orientation once the device is physically turned to match it.
    private val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            // Acts only when the system auto-rotate setting is on; otherwise the forced
            // orientation stays locked.
            if(Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1){
                // In fullscreen, a reading within 4 degrees of 90 or 270, such as 92, releases the
                // lock after 200 ms and turns the listener off until it is enabled again.
                if (fullscreen && (orientation in 86..94 || orientation in 266..274)) {
                    handler.postDelayed({
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }, 200)
                    disable()
                }
                else if (!fullscreen && (orientation in -4..4 || orientation in 356..364)) {
                    // In embedded mode, the same release happens once the device is back near
                    // upright, around 0 or 360 degrees.
                    handler.postDelayed({
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }, 200)
                    disable()
                }
            }
        }
    }

    init {
        // When the system reveals the bars while fullscreen, none of FULLSCREEN_FLAG's bits remain
        // set, so the hidden state is reapplied on the main thread.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and FULLSCREEN_FLAG == 0 && fullscreen) {
                postInMainThread {
                    updateUIVisibility(true)
                }
            }
        }
    }

    fun onDestroy() {
        orientationListener.disable()
    }

    internal fun doRotation(fullscreen: Boolean) {
        val rotation = windowManager.defaultDisplay.rotation
        // Rotation value 3 maps to reverse landscape and any other value maps to normal landscape;
        // leaving fullscreen always forces portrait.
        activity.requestedOrientation = if (fullscreen) { if(rotation == 3)SCREEN_ORIENTATION_REVERSE_LANDSCAPE else SCREEN_ORIENTATION_LANDSCAPE
        } else { SCREEN_ORIENTATION_PORTRAIT }
    }

    internal fun updateUIVisibility(fullscreen: Boolean) {
        val flags = if (fullscreen) {
            activity.window.addFlags(FLAG_FULLSCREEN)
            FULLSCREEN_FLAG
        } else {
            activity.window.clearFlags(FLAG_FULLSCREEN)
            0
        }
        // Overwrites all system UI visibility flags, so leaving fullscreen clears every bit, not
        // only those in FULLSCREEN_FLAG.
        decorView.systemUiVisibility = flags
    }

    protected open fun doRotationListener(){
        // Without a usable sensor the listener stays off, and the forced orientation is never
        // released by it.
        if(orientationListener.canDetectOrientation()){
            orientationListener.enable()
        }
    }

    internal fun doLayoutChanges(fullscreen: Boolean) {
        playerView.fitsSystemWindows = !fullscreen
        // The cast throws unless the player view sits in a ConstraintLayout.
        val params = (playerView.layoutParams as ConstraintLayout.LayoutParams)
        // Null drops the ratio so the view fills its constraints; RATIO sizes height from width at
        // 16:9, so 1600 wide gives 900 tall.
        params.dimensionRatio = if (fullscreen) null else RATIO
        playerView.layoutParams = params
        playerView.requestLayout()
        playerView.postInvalidate()
    }

    /**
     * Also gives Java callers a no-argument version that allows rotation.
     */
    @JvmOverloads
    protected open fun onResumeWithRotation(allowRotation: Boolean = true){
        // Bars hidden before a pause may be shown again, so they are hidden again on resume.
        if(fullscreen) {
            updateUIVisibility(fullscreen)
        }
        if(allowRotation){
            doRotationListener()
        }
    }

    open fun onPause(){
        orientationListener.disable()
    }

    companion object {
        private const val FULLSCREEN_FLAG =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        private const val RATIO = "H, 16:9"
        private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Runs body at once when already on the main thread; otherwise posts it to the shared
         * main-looper handler.
         */
        internal fun postInMainThread(body: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                body()
            } else {
                mainHandler.post { body() }
            }
        }
    }
}
