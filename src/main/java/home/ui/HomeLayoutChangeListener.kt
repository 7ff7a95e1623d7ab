/*
 * On each layout change of the watched view, maps the inflated onboarding view's drawing rect into
 * root-layout coordinates and publishes it as the articles onboarding anchor.
 */
package home.ui

import android.view.View
import androidx.compose.ui.graphics.toComposeRect
import com.gardenor.food.home.HomeActivity

/**
 * Updates the onboarding anchor rect when the layout changes.
 */
class HomeLayoutChangeListener(
    private val activity: HomeActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        synchronized(activity) {
            // Before the stub is inflated there is nothing to measure, so the previous anchor
            // value stays.
            val view = activity.viewBinding.onboardingContainer.onboardingStub.inflatedView ?: return@synchronized
            view.getDrawingRect(activity.tempRect)
            activity.viewBinding.rootLayout.offsetDescendantRectToMyCoords(view, activity.tempRect)
            // tempRect is reused scratch storage on the activity and is filled and read within one
            // lock.
            activity.articlesOnboardingViewModel.anchorRect.value = activity.tempRect.toComposeRect()
        }
    }
}
