package home.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.gardenor.food.home.HomeActivity

/**
 * Shows the pulse view when a show animation starts and hides it when a hide animation ends.
 */
class BottomBarVisibilityListener(
    private val activity: HomeActivity,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    /**
     * Showing at start and hiding at end keeps the pulse view visible for the whole animation in
     * either direction.
     */
    override fun onAnimationStart(animation: Animator) {
        if (visible) {
            activity.pulseView.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            activity.pulseView.visibility = View.GONE
        }
    }
}
