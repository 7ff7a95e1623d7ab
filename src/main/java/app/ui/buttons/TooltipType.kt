package app.ui.buttons

import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.food.FoodTheme

/** A tooltip's kind ([Tooltip]): its shape, with the arrow below it, and its colours. */
enum class TooltipType(val shape: TooltipShape) {
    /** Above a control of a screen (the recipe's step-by-step button). */
    ABOVE(TooltipShape(8.dp, arrowSize, 2)),

    /** Above the tab bar; outlined in the light theme. */
    TAB_BAR(TooltipShape(8.dp, arrowSize, 2));

    @Composable
    fun titleColor(): Color = FoodTheme.colors.text

    @Composable
    fun contentColor(): Color = FoodTheme.colors.body

    /** None: the tooltip takes the theme's tooltip colour. */
    @Composable
    fun backgroundBrush(): Brush? = null
}

/**
 * A rounded box with an arrow in the middle of its top ([arrowPosition] 1) or bottom (2) side, the
 * arrow's height taken from the box; [width], when given, is the width the arrow is centred on.
 */
class TooltipShape(
    val cornerRadius: Dp,
    val arrowSize: DpSize,
    val arrowPosition: Int,
    val width: Dp = Dp.Unspecified,
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = with(density) {
        val arrowWidth = arrowSize.width.toPx()
        val arrowHeight = arrowSize.height.toPx()
        val top = if (arrowPosition == 1) arrowHeight else 0f
        val bottom = if (arrowPosition == 2) size.height - arrowHeight else size.height
        val center = if (width != Dp.Unspecified) width.toPx().coerceAtMost(size.width) / 2 else size.width / 2
        val path = Path().apply {
            addRoundRect(RoundRect(0f, top, size.width, bottom, CornerRadius(cornerRadius.toPx())))
            if (arrowPosition == 1) {
                moveTo(center - arrowWidth / 2, top)
                lineTo(center, 0f)
                lineTo(center + arrowWidth / 2, top)
            } else {
                moveTo(center - arrowWidth / 2, bottom)
                lineTo(center, size.height)
                lineTo(center + arrowWidth / 2, bottom)
            }
            close()
        }
        Outline.Generic(path)
    }
}

/** An icon button in [contentColor]. */
@Composable
fun AppIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, contentColor: Color, content: @Composable () -> Unit) =
    IconButton(onClick, modifier, colors = IconButtonDefaults.iconButtonColors(contentColor = contentColor), content = content)
