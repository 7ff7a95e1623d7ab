/*
 * Bundles the food screen's palette: named colors, a gradient brush, a Material 3 ColorScheme and
 * a legacy Material Colors, all passed in by the caller. cardColor is not stored; it is read from
 * colorScheme on each access. The companion holds fixed constants, several built as alpha copies
 * or aliases of others.
 */
package app.food

import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Holds the food screen palette. Each color field prints in the color type's text form;
 * primaryGradient, colorScheme and colors print with their own toString.
 */
data class FoodColors(
    val text: Color,
    val body: Color,
    val placeholderBackground: Color,
    val primary: Color,
    val background: Color,
    val switchTrack: Color,
    val elevatedButtonBackground: Color,
    val tooltipBackground: Color,
    val primaryGradient: Brush,
    val pushTextColor: Color,
    val categoryBackground: Color,
    val favoriteButtonBackground: Color,
    val favoriteButtonIcon: Color,
    val ratingBackground: Color,
    val colorScheme: ColorScheme,
    val colors: Colors,
) {
    /** The background of a card (a brand channel tile ...): the scheme's surface. */
    val cardColor: Color
        get() = colorScheme.surface

    /**
     * Fields appear in constructor order. cardColor is left out because it is derived from
     * colorScheme, and the generated equals and hashCode cover the same constructor properties.
     */
    override fun toString(): String =
        "FoodColors(text=" + text +
            ", body=" + body +
            ", placeholderBackground=" + placeholderBackground +
            ", primary=" + primary +
            ", background=" + background +
            ", switchTrack=" + switchTrack +
            ", elevatedButtonBackground=" + elevatedButtonBackground +
            ", tooltipBackground=" + tooltipBackground +
            ", primaryGradient=" + primaryGradient +
            ", pushTextColor=" + pushTextColor +
            ", categoryBackground=" + categoryBackground +
            ", favoriteButtonBackground=" + favoriteButtonBackground +
            ", favoriteButtonIcon=" + favoriteButtonIcon +
            ", ratingBackground=" + ratingBackground +
            ", colorScheme=" + colorScheme +
            ", colors=" + colors + ")"

    companion object {
        val transparent = Color.Transparent

        // Основные цвета
        val DarkGray = Color(33, 33, 33)
        /**
         * Same RGB as DarkGray (33, 33, 33) at half alpha.
         */
        val darkGrayHalf = DarkGray.copy(alpha = .5f)
        /**
         * Same RGB again at alpha 0.8, a stronger cover than darkGrayHalf.
         */
        val darkGrayOverlay = DarkGray.copy(alpha = .8f)

        val mediumGray = Color(60, 60, 60)
        val LightGray = Color(109, 109, 109)
        val paleGray = Color(218, 218, 218)
        val extraPaleGray = Color(242, 242, 242)

        val White = Color.White
        val Black = Color.Black
        val DarkSurface = Color(18, 18, 18)
        /**
         * Black at alpha 0.6; OnScrim gives white content on top of it.
         */
        val Scrim = Black.copy(alpha = .6f)
        val OnScrim = White
        val onPrimary = White
        /**
         * These borders alias the grays, so changing paleGray or mediumGray also changes them.
         */
        val borderLight = paleGray
        val borderDark = mediumGray
    }
}
