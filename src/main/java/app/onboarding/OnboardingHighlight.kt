package app.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpRect

/**
 * Dims the screen around [bounds] (in pixels) and lays the onboarding's tooltip and click areas
 * over it: a tap on the bounds finishes, any other tap dismisses.
 */
@Composable
fun OnboardingHighlight(modifier: Modifier, bounds: Rect, onDismiss: () -> Unit, onFinish: () -> Unit) {
    val tabBounds = with(LocalDensity.current) {
        DpRect(bounds.left.toDp(), bounds.top.toDp(), bounds.right.toDp(), bounds.bottom.toDp())
    }
    Box(modifier.drawBehind { OnboardingBackdropDrawer(bounds) }) {
        OnboardingTabContent(tabBounds, onDismiss, onFinish)
    }
}
