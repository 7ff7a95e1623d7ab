/*
 * Draws a tooltip card with a title and description beside a close button. Tooltip arranges the
 * content, and inTooltip styles it per TooltipType by choosing the shape, a brush or the theme
 * tooltip color, an optional border, and padding that clears the arrow.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.garritia.tdg.R

import app.food.FoodColors
import app.food.FoodTheme

val arrowHeight = 10.dp

/**
 * Reuses arrowHeight, giving a 20 by 10 dp arrow.
 */
val arrowSize = DpSize(20.dp, arrowHeight)

// Inner padding of a tooltip; the arrow's height is added on the side the arrow is drawn.
val padding = 15.dp

@Composable
fun Tooltip(
    type: TooltipType,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    onClosed: () -> Unit,
) {
    Row(
        modifier = modifier.inTooltip(type, width),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f gives the texts whatever width the close button leaves, so they wrap beside
        // it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = FoodTheme.typography.title,
                color = type.titleColor(),
            )
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                style = FoodTheme.typography.text,
                color = type.contentColor(),
            )
        }
        // Centered vertically while the texts stay top-aligned; it uses the description's content
        // color.
        AppIconButton(
            onClick = onClosed,
            modifier = Modifier.align(Alignment.CenterVertically),
            contentColor = type.contentColor(),
        ) {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close))
        }
    }
}

/**
 * composed lets this modifier read theme values at the point of use. Example: with an arrow 10 dp
 * high at position 1, the top padding is 25 dp and the other sides are 15 dp.
 */
private fun Modifier.inTooltip(
    type: TooltipType,
    width: Dp,
): Modifier = composed {
    val backgroundBrush = type.backgroundBrush()

    var tooltipShape = type.shape
    // The shape is rebuilt only for a differing width, keeping the type's corner radius, arrow
    // size and arrow position.
    if (width != tooltipShape.width) {
        tooltipShape = TooltipShape(tooltipShape.cornerRadius, tooltipShape.arrowSize, tooltipShape.arrowPosition, width)
    }
    // A null brush falls back to the theme's flat tooltipBackground color in the same shape.
    val tooltipModifier = if (backgroundBrush == null) {
        background(FoodTheme.colors.tooltipBackground, tooltipShape)
    } else {
        background(backgroundBrush, tooltipShape)
    }
    // A 0 dp border is the Compose hairline, one pixel wide; it is added only for the tab-bar type
    // in light theme.
    val borderModifier = if (type == TooltipType.TAB_BAR && !isSystemInDarkTheme()) {
        tooltipModifier.border(0.dp, FoodColors.LightGray, tooltipShape)
    } else {
        tooltipModifier
    }
    // arrowPosition 1 draws the arrow above the content, 2 below it.
    borderModifier.padding(
        start = padding,
        top = if (tooltipShape.arrowPosition == 1) tooltipShape.arrowSize.height + padding else padding,
        end = padding,
        bottom = if (tooltipShape.arrowPosition == 2) tooltipShape.arrowSize.height + padding else padding,
    )
}
