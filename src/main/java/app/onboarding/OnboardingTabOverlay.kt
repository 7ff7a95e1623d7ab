/*
 * Passes the modifier, the highlighted bounds and both callbacks unchanged to OnboardingHighlight,
 * adding no layout or state.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

@Composable
fun OnboardingTabOverlay(
    modifier: Modifier = Modifier.Companion,
    bounds: Rect,
    onDismiss: () -> Unit,
    onFinish: () -> Unit
) {
    OnboardingHighlight(modifier, bounds, onDismiss, onFinish)
}
