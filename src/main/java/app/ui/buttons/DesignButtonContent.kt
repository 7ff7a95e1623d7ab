package app.ui.buttons

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import animation.TransitionVisibility

/**
 * Content of a design button: shows the button text while [enabled] is true and swaps it for a
 * progress indicator otherwise, animating between both through a shared transition.
 */
fun designButtonContent(
    enabled: Boolean,
): @Composable RowScope.(
    buttonText: String,
    rightIcon: (@Composable () -> Unit)?,
    textContent: @Composable (String) -> Unit,
) -> Unit = { buttonText, _, textContent ->
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // One transition keyed on enabled drives both children, so the text hides exactly as the
        // indicator shows. Both overlap in the centred Box while animating.
        val transition = updateTransition(enabled, label = "emptyViewButton")
        TransitionVisibility(transition, { it }) {
            textContent(buttonText)
        }
        // Inverse predicate: the progress indicator is visible only while enabled is false.
        TransitionVisibility(transition, { !it }) {
            CircularProgressIndicator()
        }
    }
}
