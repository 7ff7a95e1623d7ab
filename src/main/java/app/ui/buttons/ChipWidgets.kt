/*
 * Draws a toggle chip as an outlined Material 3 button whose border, fill and text colours switch
 * on the selected flag. The caller owns the selection state and gets the requested new value back
 * through onSelected.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.food.FoodColors
import app.food.FoodTheme

/**
 * The chip does not change its own state: a click calls onSelected with the inverse of selected,
 * so the caller must pass the new value back in before the chip redraws.
 */
@Composable
fun SelectableChip(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onSelected: (Boolean) -> Unit
) {
    // An unselected border follows the system dark-mode setting, not the app theme's colours.
    val borderColor = if (selected) {
        FoodTheme.colors.primary
    } else if (isSystemInDarkTheme()) {
        FoodColors.borderDark
    } else {
        FoodColors.borderLight
    }
    val contentColor = if (selected) FoodColors.onPrimary else FoodTheme.colors.body
    val backgroundColor = if (selected) FoodTheme.colors.primary else Color.Transparent
    OutlinedButton(
        onClick = { onSelected(!selected) },
        modifier = modifier
            .defaultMinSize(minHeight = 35.dp)
            .semantics { this.selected = selected },
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor, contentColor = contentColor
        ),
        border = BorderStroke(1.dp, SolidColor(borderColor)),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
    ) {
        // contentColor is also set on the Text so the label colour matches the button's content
        // colour.
        Text(
            text = text, color = contentColor, style = FoodTheme.typography.text
        )
    }
}
