package app.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.food.LocalFoodColors
import app.ui.buttons.ClickableCardColors

/** The kit's ClickableCard colours: the theme's card colour, with its text colour on it. */
object ClickableCardDefaults {
    @Composable
    fun colors(
        backgroundColor: Color = LocalFoodColors.current.cardColor,
        contentColor: Color = LocalFoodColors.current.text,
    ): ClickableCardColors = ClickableCardColors(backgroundColor, contentColor)
}
