/*
 * Boolean property delegate that reacts to every assignment. When set to true, it requests
 * landscape or reverse landscape to match the current display rotation. When set to false, it
 * restores the owner's default orientation. In both cases it then stores the flag on the owner and
 * enables the owner's orientation listener if that listener can detect orientation.
 */
package app.ui

import android.content.pm.ActivityInfo
import android.view.Surface
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class OrientationLockDelegate(
    initialValue: Boolean,
    val owner: OrientationOwner
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        val display = owner.display

        // With no display, the requested orientation stays as it was, but the lock flag and
        // listener below are still updated.
        if (display != null) {
            val rotation = display.getRotation()
            // While locked, keep the landscape side matching the current rotation.
            val mode = if (newValue) if (rotation == Surface.ROTATION_270) {
                // Only ROTATION_270 gives reverse landscape; 0, 90 or 180 all give normal
                // landscape.
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else owner.defaultOrientation
            owner.activity.requestedOrientation = mode
        }

        owner.locked = newValue
        owner.orientationListener.let {
            if (it.canDetectOrientation()) {
                it.enable()
            }
        }
    }
}
