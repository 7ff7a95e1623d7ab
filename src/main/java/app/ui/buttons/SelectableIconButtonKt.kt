package app.ui.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import theme.AppColors
import theme.AppTheme

/**
 * The default interactionSource is remembered, so pressed state survives recomposition.
 */
@Composable
fun SelectableIconButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val tint = AppTheme.colors.accent
    val disabled = AppTheme.colors.accent.copy(alpha = 0.38f)

    // Positional order: selected, unselected, disabled selected, disabled unselected. The disabled
    // colours are the enabled ones at 38% alpha.
    val colors = RadioButtonDefaults.colors(
        tint,
        AppColors.Neutral,
        disabled,
        AppColors.Neutral.copy(alpha = 0.38f),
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
