package app.onboarding

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.food.FoodColors

/**
 * The parameter size is the highlighted Rect and this.size is the canvas. The top band reaches
 * bounds.top: canvas 800, bounds 700..800 gives a
 * 700-high band.
 */
fun DrawScope.OnboardingBackdropDrawer(size: Rect) {

    val color = FoodColors.Scrim
    val backdrop = color.copy(alpha = 0.7f)
    val top = size.top

    // Full-width band from the top down to the top of the bounds
    drawRect(
        color = backdrop,
        size = this.size.copy(height = top)
    )

    // Left of the bounds
    drawRect(
        color = backdrop,
        topLeft = Offset(0.0f, top),
        size = size.size.copy(width = size.left)
    )

    // The bounds themselves, only lightly tinted
    val left = size.left
    drawRect(
        color = color.copy(alpha = 0.05f),
        topLeft = Offset(left, top),
        size = size.size
    )

    // Right of the bounds
    val right = size.right
    drawRect(
        color = backdrop,
        topLeft = Offset(right, top),
        size = size.size.copy(width = this.size.width - right)
    )
}
