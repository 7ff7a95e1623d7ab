/*
 * Renders a radio button tinted with the theme's primary color when selected and light gray
 * otherwise, each at 38% alpha when disabled.
 */
package app.ui.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.food.FoodColors
import app.food.FoodTheme

/**
 * A caller-supplied interactionSource is forwarded; otherwise one is remembered so it persists
 * across recompositions.
 */
@Composable
fun SelectableIconButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val tint = FoodTheme.colors.primary
    val disabled = FoodTheme.colors.primary.copy(alpha = 0.38f)

    // Positional order for RadioButtonDefaults.colors: selected, unselected, disabled selected,
    // then disabled unselected.
    val colors = RadioButtonDefaults.colors(
        tint,
        FoodColors.LightGray,
        disabled,
        FoodColors.LightGray.copy(alpha = 0.38f),
    )

    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        interactionSource = interactionSource
    )
}
